/*
 * Starts or stops a VPN connection attempt from a connect click. With App.connecting false it does
 * one of two things. If no server is chosen it opens the server list. Otherwise it connects to the
 * selected server, swaps the today panel for the data panel, resets the progress bar and starts a
 * ConnectCountdownTimer that owns the rest of the attempt. With App.connecting true the click
 * calls stopConnecting, but only once that timer has set stopAllowed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.nax.vpn.MainActivity;
import com.nax.vpn.R;
import com.nax.vpn.ServerActivity;

import de.blinkt.openvpn.core.App;

public class ConnectRunnable implements Runnable
{
    public final ConnectClickListener holder;

    public ConnectRunnable(ConnectClickListener clickListener)
    { this.holder = clickListener; }

    @Override
    public void run()
    { //show connecting animation
        if(!App.connecting)
        { //initiate animation
            // Without a chosen server nothing else happens and App.connecting stays false, so the
            // next click tries again.
            if(!holder.activity.serverSelected)
            {
                //choose a server first
                Intent intent = new Intent(holder.activity, ServerActivity.class);
                holder.activity.startActivity(intent);
                holder.activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
            else
            {
                if (MainActivity.canConnect(holder.activity))
                {
                    try
                    {
                        // The panels change in order: today slides down at 500 ms and data slides
                        // up at 1000 ms, both on handlers bound to this thread's looper.
                        MainActivity.connect(holder.activity, holder.activity.selectedServer);
                        final Handler handler = new Handler(); // handler to hide today
                        Runnable hideToday = new HideTodayRunnable(this);
                        handler.postDelayed(hideToday, 500);
                        final Handler handler2 = new Handler(); // handler to show data
                        Runnable showData = new ShowDataRunnable(this);
                        handler2.postDelayed(showData, 1000);
                        //connection Loader Animation
                        holder.activity.animateView(holder.activity, R.id.la_animation, R.anim.fade_in_1000, true);
                        holder.activity.animationView.cancelAnimation();
                        holder.activity.animationView.setAnimation(R.raw.conneting);
                        holder.activity.animationView.playAnimation();
                        // progress
                        holder.activity.progressBar = holder.activity.findViewById(R.id.iv_progress_bar);
                        ViewGroup.LayoutParams layoutParams = holder.activity.progressBar.getLayoutParams();
                        layoutParams.width = 10;
                        holder.activity.progressWidth = layoutParams.width;
                        //progress Bar Animation
                        holder.activity.animateView(holder.activity, R.id.iv_progress_bar, R.anim.fade_in_1000, true);
                        holder.activity.countDownText.setVisibility(View.VISIBLE);
                        App.countDown = 30; //Connection Length (in seconds)
                        try
                        {
                            // 32 seconds at one-second ticks leaves room for the 30 counts; the
                            // timer cancels itself at count 1.
                            holder.activity.countDownTimer = new ConnectCountdownTimer(this, 32 * 1000, 1 * 1000);
                        }
                        catch(Exception e)
                        {
                            Bundle params = new Bundle();
                            params.putString("device_id", App.deviceId);
                            params.putString("exception", "MA4" + e);
                            MainActivity.getAnalytics(holder.activity).logEvent("app_param_error", params);
                        }
                        holder.activity.countDownTimer.start();
                        // Stopping is blocked until the count reaches 20 or the VPN connects.
                        // App.connecting sends the next click to the stop branch.
                        holder.activity.stopAllowed = false;
                        App.connecting = true;
                    }
                    catch (Exception e)
                    {
                        Bundle params = new Bundle();
                        params.putString("device_id", App.deviceId);
                        params.putString("exception", "MA5" + e);
                        MainActivity.getAnalytics(holder.activity).logEvent("app_param_error", params);
                    }
                }
            }
        }
        else
        {
            // end animation
            if(holder.activity.stopAllowed)
            {holder.activity.stopConnecting();}
        }
    }

}
