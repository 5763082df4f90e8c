/*
 * Volley error listener that clears the app-details flag, so ConnectionStatusCallback shows the
 * interrupted message and UsageClickListener ignores clicks.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nax.vpn.WelcomeActivity;

import de.blinkt.openvpn.core.App;

public class WelcomeErrorCallback implements Response.ErrorListener
{
    public WelcomeErrorCallback(WelcomeActivity activity) { }

    @Override //instead on response
    public void onErrorResponse(VolleyError volleyError)
    {
        Bundle params = new Bundle();
        params.putString("device_id", App.deviceId);
        params.putString("exception", "WA2" + volleyError);
        AppState.appDetailsReceived = false;
    }
}
