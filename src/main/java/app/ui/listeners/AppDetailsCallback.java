/*
 * Volley success listener that keeps the raw app-details text on the welcome activity and raises
 * the shared flag that ConnectionStatusCallback and UsageClickListener read.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.nax.vpn.WelcomeActivity;

public class AppDetailsCallback implements Response.Listener<String>
{
    public final WelcomeActivity activity;

    public AppDetailsCallback (WelcomeActivity activity)
    { this.activity = activity; }

    @Override
    public void onResponse(String response)
    {
        // Raw text, parsed later by WelcomeDataCallback.
        activity.appDetails = response;//response to app_details
        AppState.appDetailsReceived = true;
    }
}
