/*
 * Posted 500 ms after the countdown ends, it slides the data panel down on the activity reached
 * through the timer, ConnectRunnable and click listener.
 */
package app.ui.listeners;

import com.nax.vpn.R;

public class HideDataRunnable implements Runnable
{
    public final ConnectCountdownTimer holder;

    public HideDataRunnable(ConnectCountdownTimer timer)
    { this.holder = timer; }

    @Override
    public void run()
    { holder.holder.holder.activity.animateView(holder.holder.holder.activity, R.id.ll_main_data, R.anim.slide_down_800, false); }
}
