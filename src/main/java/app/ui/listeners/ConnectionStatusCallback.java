/*
 * Runs when a request on its queue finishes, whether it succeeded or failed. It reads the flag
 * that AppDetailsCallback sets and WelcomeErrorCallback clears, then either continues with the
 * loaded details or shows an interrupted message.
 */
package app.ui.listeners;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.nax.vpn.WelcomeActivity;

public class ConnectionStatusCallback implements RequestQueue.RequestFinishedListener<String>
{
    public final WelcomeActivity activity;
    //response
    public ConnectionStatusCallback(WelcomeActivity welcomeActivity) {activity = welcomeActivity;}

    @Override
    public void onRequestFinished(Request<String> request)
    {
        //inet ok
        if(AppState.appDetailsReceived)
        { activity.onAppDetailsLoaded(); }
        else
        //inet not ok
        { activity.statusText.setText("CONNECTION INTERRUPTED"); }
    }
}
