/*
 * Click handler that closes the welcome screen with the same slide transition WelcomeDataCallback
 * uses when no update is needed.
 */
package app.ui.listeners;

import android.view.View;

import com.nax.vpn.R;
import com.nax.vpn.WelcomeActivity;

public class FinishClickListener implements View.OnClickListener
{
    public final WelcomeActivity activity;

    public FinishClickListener
            (WelcomeActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
