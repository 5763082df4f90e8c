/*
 * Slides the home and server layouts of the main screen into view with the same slide-down
 * animation, both started in the same call.
 */
package app.ui.listeners;

import com.nax.vpn.MainActivity;
import com.nax.vpn.R;

public class ShowMainLayoutsRunnable implements Runnable
{
    public final MainActivity activity;

    public ShowMainLayoutsRunnable
            (MainActivity activity) {this.activity = activity;}

    @Override
    public void run()
    {
        //show home layout
        activity.animateView(activity, R.id.linearLayoutMainHome, R.anim.anim_slide_down, true);
        //show servers layout
        activity.animateView(activity, R.id.linearLayoutMainServers, R.anim.anim_slide_down, true);
    }
}
