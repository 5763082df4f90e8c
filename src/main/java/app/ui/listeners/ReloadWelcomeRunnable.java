/*
 * Task wrapper whose only action is calling reload on the welcome activity.
 */
package app.ui.listeners;

import com.nax.vpn.WelcomeActivity;

public class ReloadWelcomeRunnable implements Runnable
{
    public final WelcomeActivity activity;

    public ReloadWelcomeRunnable
            (WelcomeActivity activity) {this.activity = activity;}

    @Override
    public void run()
    { activity.reload(); }
}
