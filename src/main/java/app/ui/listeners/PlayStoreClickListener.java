/*
 * Click handler that opens this app's store page. It tries the market scheme first, which needs a
 * store app, and on ActivityNotFoundException opens the web page in a browser instead. Other
 * exceptions are logged under tag WA1 as an app_param_error event, and the click does nothing
 * more.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nax.vpn.WelcomeActivity;

import de.blinkt.openvpn.core.App;

public class PlayStoreClickListener implements View.OnClickListener
{
    public final WelcomeActivity activity;

    public PlayStoreClickListener
            (WelcomeActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        //check if app exist and load otherwise load web address
        try
        {
            Bundle params = new Bundle();
            params.putString("device_id", App.deviceId);
            params.putString("click", "play");

            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.setData(Uri.parse("market://details?id=com.nax.vpn"));
            // Throws ActivityNotFoundException when no installed app handles the market scheme,
            // which sends control to the web fallback below.
            activity.startActivity(playIntent);
        }
        catch(ActivityNotFoundException e)
        {
            //web address
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nax.vpn")));
        }
        catch(Exception e)
        {
            Bundle params = new Bundle();
            params.putString("device_id", App.deviceId);
            params.putString("exception", "WA1" + e);
            WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
        }
    }
}
