package app.ui.listeners;

import com.nax.vpn.WelcomeActivity;

public class FileListCallback implements b.b.b.r.b_2
{
	public final WelcomeActivity activity;

	public FileListCallback
			(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(Object generic)
	{
		activity.fileDetails = (String) generic; //response to file_details
		// Gates the server list and the continue step in WelcomeDataCallback.
		AppState.fileDetailsReceived = true; //inet ok
	}
}
