/*
 * Posted by WelcomeDataCallback one second after the loading view fades out when the versions
 * differ, it slides the update details up.
 */
package app.ui.listeners;

import com.nax.vpn.R;
import com.nax.vpn.WelcomeActivity;

public class ShowWelcomeDetailsRunnable implements Runnable
{
    public final WelcomeActivity activity;
    //show details

    public ShowWelcomeDetailsRunnable(WelcomeActivity activity) {this.activity = activity;}

    @Override
    public void run()
    { activity.animateView(activity, R.id.ll_welcome_details, R.anim.slide_up_800, true); }
}
