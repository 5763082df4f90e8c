/*
 * Posted 500 ms after a connect starts, it slides the today panel down so the data panel can slide
 * up at 1000 ms.
 */
package app.ui.listeners;

import com.nax.vpn.R;

public class HideTodayRunnable implements Runnable
{

    public final ConnectRunnable holder;

    public HideTodayRunnable(ConnectRunnable connectRunnable)
    { this.holder = connectRunnable; }

    @Override
    public void run()
    { holder.holder.activity.animateView(holder.holder.activity, R.id.ll_main_today, R.anim.slide_down_800, false); }
}
