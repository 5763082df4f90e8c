package app.ui.listeners;

import com.nax.vpn.WelcomeActivity;

public class AppDetailsCallback implements com.android.volley.Response.Listener
{
    public final WelcomeActivity activity;

    public AppDetailsCallback (WelcomeActivity activity)
    { this.activity = activity; }

    @Override
    public void onResponse(Object generic)
    {
        // Raw text, parsed later by WelcomeDataCallback. A non-String response throws
        // ClassCastException.
        activity.appDetails = (String) generic;//response to app_details
        AppState.appDetailsReceived = true;
    }
}
