/*
 * Drives the 30-step connecting countdown that ConnectRunnable starts: each one-second tick lowers
 * App.countDown, widens the progress bar and updates the count text. A tick ends the countdown
 * early when App.connectionStatus is 2. At count 1 it finishes connecting and swaps the data panel
 * back for the today panel. Both exits cancel the timer held on the activity, and their later
 * steps are posted as delayed runnables built from this timer. The activity is reached through the
 * ConnectRunnable and its click listener.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ViewGroup;

import com.nax.vpn.MainActivity;
import com.nax.vpn.R;

import de.blinkt.openvpn.core.App;

public class ConnectCountdownTimer extends CountDownTimer
{
    public final ConnectRunnable holder;

    public ConnectCountdownTimer(ConnectRunnable connectRunnable, long millisInFuture, long countDownInterval)
    { super(millisInFuture, countDownInterval); this.holder = connectRunnable;}

    @Override
    public void onTick(long millisUntilFinished)
    {
        App.countDown = App.countDown - 1;
        // The view gets the width stored on the previous tick, and the next width is stored for
        // the following tick: starting from 10, tick one sets 10 and stores 10 plus the
        // lo_10dpGrid dimension.
        ViewGroup.LayoutParams layoutParams = holder.holder.activity.progressBar.getLayoutParams();
        layoutParams.width = holder.holder.activity.progressWidth;
        holder.holder.activity.progressWidth = layoutParams.width + (int) holder.holder.activity.getResources().getDimension(R.dimen.lo_10dpGrid);
        holder.holder.activity.countDownText.setText(String.valueOf(App.countDown));
        // Status 2 stops the countdown early, and the remaining count is saved as
        // "connection_time". The next connect click may then stop the connection.
        if(App.connectionStatus == 2)
        {
            holder.holder.activity.countDownTimer.cancel();
            holder.holder.activity.stopAllowed = true;
            SharedPreferences.Editor editor = holder.holder.activity.getSharedPreferences("settings_data", Context.MODE_PRIVATE).edit();
            editor.putString("connection_time", String.valueOf(App.countDown));
            editor.apply();
            // The review screen opens one second later only if at least 20 remains, so the
            // connection came within roughly the first ten ticks, and the "rate" setting is
            // "false" or missing.
            if(App.countDown >= 20)
            {
                if(holder.holder.activity.getSharedPreferences("settings_data", Context.MODE_PRIVATE).getString("rate", "false").equals("false"))
                {
                    final Handler handler = new Handler(); // handler for rating
                    Runnable reviewRunnable = new OpenReviewRunnable(this);
                    handler.postDelayed(reviewRunnable, 1000);
                }
            }
            holder.holder.activity.animateView(holder.holder.activity, R.id.tv_main_count_down, R.anim.fade_out_1000, false);
            holder.holder.activity.animateView(holder.holder.activity, R.id.iv_progress_bar, R.anim.fade_out_1000, false);
            holder.holder.activity.animateView(holder.holder.activity, R.id.la_animation, R.anim.fade_out_1000, false);
        }
        // This check is not exclusive with the branch above; after ten ticks, going from 30 down
        // to 20, stopping is allowed even without a connection.
        if(App.countDown <= 20)
        {
            holder.holder.activity.stopAllowed = true;
        }
        // At count 1, about 29 ticks in and before the 32-second timer would end, the attempt is
        // treated as finished; onFinish stays empty because this path cancels the timer first.
        if(App.countDown <= 1)
        {
            holder.holder.activity.countDownTimer.cancel();
            holder.holder.activity.animateView(holder.holder.activity, R.id.tv_main_count_down, R.anim.fade_out_500, false);
            holder.holder.activity.animateView(holder.holder.activity, R.id.iv_progress_bar, R.anim.fade_out_500, false);
            holder.holder.activity.animateView(holder.holder.activity, R.id.la_animation, R.anim.fade_out_500, false);

            try
            {
                holder.holder.activity.finishConnecting();
                final Handler handler = new Handler(); // handler to hide data
                Runnable hideData = new HideDataRunnable(this);
                handler.postDelayed(hideData, 500);
                final Handler handler2 = new Handler(); // handler to show today
                Runnable showToday = new ShowTodayAnimRunnable(this);
                handler2.postDelayed(showToday, 1000);
                holder.holder.activity.animateView(holder.holder.activity, R.id.la_animation, R.anim.fade_in_1000, true);
                holder.holder.activity.animationView.cancelAnimation();
                holder.holder.activity.animationView.setAnimation(R.raw.ninjainsecure);
                holder.holder.activity.animationView.playAnimation();
                App.connectionDone = true;
            }
            catch(Exception e)
            {
                Bundle params = new Bundle();
                params.putString("device_id", App.deviceId);
                params.putString("exception", "MA3" + e);
                MainActivity.getAnalytics(holder.holder.activity).logEvent("app_param_error", params);
            }
            // Cleared even when finishing failed, so the next click takes the start branch again.
            App.connecting = false;
        }
    }

    @Override
    public void onFinish()
    {
    }
}
