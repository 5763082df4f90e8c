/*
 * Posted 1000 ms after a connect starts, it slides the data panel up once the today panel has slid
 * down at 500 ms.
 */
package app.ui.listeners;

import com.nax.vpn.R;

public class ShowDataRunnable implements Runnable
{

    public final ConnectRunnable holder;

    public ShowDataRunnable(ConnectRunnable connectRunnable)
    {
        this.holder = connectRunnable;
    }

    @Override
    public void run()
    {
        holder.holder.activity.animateView(holder.holder.activity, R.id.ll_main_data, R.anim.slide_up_800, true);
    }
}
