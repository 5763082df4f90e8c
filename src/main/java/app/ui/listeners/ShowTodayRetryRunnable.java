/*
 * Slides the today panel up on the main activity reached through the holder's parent; its effect
 * matches ShowTodayDelayedRunnable.
 */
package app.ui.listeners;

import com.nax.vpn.R;

public class ShowTodayRetryRunnable implements Runnable
{

    public final MainActivityHolder holder;

    public ShowTodayRetryRunnable(MainActivityHolder activityHolder)
    {
        this.holder = activityHolder;
    }

    @Override
    public void run()
    { holder.parent.activity.animateView(holder.parent.activity, R.id.ll_main_today, R.anim.slide_up_800, true); }
}
