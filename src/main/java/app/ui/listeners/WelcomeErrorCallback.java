package app.ui.listeners;

import android.os.Bundle;

import com.nax.vpn.WelcomeActivity;

import de.blinkt.openvpn.core.App;

public class WelcomeErrorCallback implements b.b.b.r.a_2
{
    public WelcomeErrorCallback(WelcomeActivity activity) { }

    @Override //instead on response
    public void a(b.b.b.v volleyError)
    {
        Bundle params = new Bundle();
        params.putString("device_id", App.deviceId);
        params.putString("exception", "WA2" + volleyError);
        // A cleared flag makes ConnectionStatusCallback show the interrupted message and blocks
        // usage clicks.
        AppState.appDetailsReceived = false;
    }
}
