/*
 * Slides the data panel down and makes the status view invisible on the main activity, which is
 * reached through the holder's parent; nothing else changes.
 */
package app.ui.listeners;

import android.view.View;

import com.nax.vpn.R;

public class HideDataAnimRunnable implements Runnable
{
    public final MainActivityHolder holder;

    public HideDataAnimRunnable(MainActivityHolder activityHolder)
    { this.holder = activityHolder; }

    @Override
    public void run()
    {
        holder.parent.activity.animateView(holder.parent.activity, R.id.ll_main_data, R.anim.slide_down_800, false);
        holder.parent.activity.statusView.setVisibility(View.INVISIBLE);
    }
}
