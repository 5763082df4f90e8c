package app.ui.listeners;

import com.nax.vpn.WelcomeActivity;

public class FileListCallback implements com.android.volley.Response.Listener
{
	public final WelcomeActivity activity;

	public FileListCallback
			(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Object generic)
	{
		activity.fileDetails = (String) generic; //response to file_details
		// Gates the server list and the continue step in WelcomeDataCallback.
		AppState.fileDetailsReceived = true; //inet ok
	}
}
