/*
 * Volley success listener that keeps the raw file-list text for WelcomeDataCallback to parse and
 * raises the flag that gates the server list and the welcome flow.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.nax.vpn.WelcomeActivity;

public class FileListCallback implements Response.Listener<String>
{
	public final WelcomeActivity activity;

	public FileListCallback
			(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String response)
	{
		activity.fileDetails = response; //response to file_details
		AppState.fileDetailsReceived = true; //inet ok
	}
}
