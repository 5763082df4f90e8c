/*
 * Volley error listener that logs the error text under tag WA3 as an app_param_error analytics
 * event. It also clears the file-list flag, so WelcomeDataCallback shows the interrupted message
 * and ServerClickListener ignores clicks.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nax.vpn.WelcomeActivity;

import de.blinkt.openvpn.core.App;

public class ParamErrorCallback implements Response.ErrorListener
{
	public final WelcomeActivity activity;

	public ParamErrorCallback
			(WelcomeActivity activity) {this.activity = activity;}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		Bundle params = new Bundle();
		params.putString("device_id", App.deviceId);
		params.putString("exception", "WA3" + volleyError);
		WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		AppState.fileDetailsReceived = false;
	}
}
