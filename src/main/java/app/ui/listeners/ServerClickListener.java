/*
 * Opens the server list from the main screen, but only after the file list has arrived; before
 * that, or after ParamErrorCallback has cleared the flag, clicks do nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.nax.vpn.MainActivity;
import com.nax.vpn.R;
import com.nax.vpn.ServerActivity;

public class ServerClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    public ServerClickListener
            (MainActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v)
    {
        //show server list (Choose country)
        if(AppState.fileDetailsReceived)
        {
            Intent intent = new Intent(activity, ServerActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
    }
}
