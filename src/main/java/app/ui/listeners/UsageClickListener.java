/*
 * Opens the usage screen from the main screen, sliding in from the left, but only once app details
 * have arrived; before that, or after WelcomeErrorCallback has cleared the flag, clicks are
 * ignored.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.nax.vpn.MainActivity;
import com.nax.vpn.R;
import com.nax.vpn.UsageActivity;

public class UsageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UsageClickListener
            (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppState.appDetailsReceived) {
            Intent intent = new Intent(activity, UsageActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    }
}
