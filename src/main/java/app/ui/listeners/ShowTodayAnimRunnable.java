/*
 * Posted 1000 ms after the countdown ends, it slides the today panel up after the data panel has
 * slid down at 500 ms.
 */
package app.ui.listeners;

import com.nax.vpn.R;

public class ShowTodayAnimRunnable implements Runnable
{

    public final ConnectCountdownTimer holder;

    public ShowTodayAnimRunnable(ConnectCountdownTimer timer)
    {
        this.holder = timer;
    }

    @Override
    public void run()
    {
        holder.holder.holder.activity.animateView(holder.holder.holder.activity, R.id.ll_main_today, R.anim.slide_up_800, true);
    }
}
