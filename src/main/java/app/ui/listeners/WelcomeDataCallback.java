/*
 * Turns the two raw responses kept on the welcome activity into stored settings and decides the
 * welcome screen's next step. Each parsing and storing step runs in its own try block. A failure
 * logs its tag, WA4 to WA9, as an app_param_error event, and later steps go on with "NULL"
 * defaults. Parsed values go to the app_details and connection_data preferences, and both raw
 * texts go to app_values in Base64. Finally the update texts are shown. When the file list has
 * arrived, the screen either closes on matching versions or reveals the update details.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.nax.vpn.R;
import com.nax.vpn.WelcomeActivity;

import de.blinkt.openvpn.core.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeDataCallback implements RequestQueue.RequestFinishedListener<String>
{
	public final WelcomeActivity activity;
//response
	public WelcomeDataCallback(WelcomeActivity activity) {this.activity = activity;}

	@Override
	public void onRequestFinished(Request<String> request)
	{
		//reset server index
		activity.serverIndex = 0;

		//variables
		String ads = "NULL", title = "NULL", description = "NULL", size = "NULL",
				version = "NULL", id = "NULL",fileId = "NULL", file = "NULL", city = "NULL",
				country = "NULL", image = "NULL", ip = "NULL",active = "NULL", signal = "NULL",
				currentVersion = "NULL";

		//app details
		try
		{
			// Any parse failure, including missing app details, leaves ads as "NULL" but still
			// lets the steps below run.
			JSONObject jsonObject = new JSONObject(activity.appDetails);
			ads = jsonObject.getString("ads");
		}
		catch(Exception e)
		{
			Bundle params = new Bundle();
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA4" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		//updates
		try
		{
			// Get the first object in the array
			JSONObject jsonObject = new JSONObject(activity.appDetails);
			JSONArray array = jsonObject.getJSONArray("update");
			// Only the first entry of the update array is read.
			JSONObject update = array.getJSONObject(0);
			version = update.getString("version");
			title = update.getString("title");
			description = update.getString("description");
			size = update.getString("size");
		}
		catch(Exception e)
		{
			Bundle params = new Bundle();
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA5" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		// connection index
		try
		{
			// get connection
			JSONObject jsonObject = new JSONObject(activity.appDetails);
			JSONArray array = jsonObject.getJSONArray("free");
			// serverIndex was just reset to 0, so this is the first free server.
			JSONObject object = array.getJSONObject(activity.serverIndex);
			Log.d("AppDetails", String.valueOf(object));
			id = object.getString("id");
			fileId = object.getString("file");
			city = object.getString("city");
			country = object.getString("country");
			image = object.getString("image");
			ip = object.getString("ip");
			active = object.getString("active");
			signal = object.getString("signal");
		}
		catch(Exception e)
		{
			Log.d("AppDetails", e.toString());
			Bundle params = new Bundle();
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA5" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		//file details
		try
		{
			JSONObject jsonObject = new JSONObject(activity.fileDetails);
			JSONArray array = jsonObject.getJSONArray("ovpn_file");
			// only sizes are logged, the entries hold the VPN configurations
			Log.d("myTagS", String.valueOf(array.length()));
			Log.d("myTagint", String.valueOf(fileId));
			// The server's file field is an index into the ovpn_file array, and fileId is then
			// replaced by that entry's id; for example "3" picks the fourth entry. If the server
			// step failed, "NULL" throws NumberFormatException here and file stays "NULL".
			JSONObject object = array.getJSONObject(Integer.valueOf(fileId));
			Log.d("myTagSss", String.valueOf(object.length()));
			fileId = object.getString("id");
			file = object.getString("file");
		}
		catch(Exception e)
		{
			Bundle params = new Bundle();
			Log.d("myTag", e.toString());
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA6" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		//current version details
		try
		{
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			currentVersion = info.versionName;
			// An empty version name is replaced with 0.0.0; a null one throws, so none of the
			// app_details values are stored.
			if (currentVersion.isEmpty())
			{
				currentVersion = "0.0.0";
			}

			//store details
			activity.preferences = activity.getSharedPreferences("app_details", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("ads", ads);
			editor.putString("up_title", title);
			editor.putString("up_description", description);
			editor.putString("up_size", size);
			editor.putString("up_version", version);
			editor.putString("cu_version", currentVersion);
			editor.apply();
		}
		catch(Exception e)
		{
			Bundle params = new Bundle();
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA7" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		//store connection details
		try
		{
			activity.preferences = activity.getSharedPreferences("connection_data", Context.MODE_PRIVATE);
			SharedPreferences.Editor VPNEditor = activity.preferences.edit();
			VPNEditor.putString
					("id", id);
			VPNEditor.putString
					("file_id", fileId);
			// The configuration text is stored Base64-encoded with default flags; a "NULL" default
			// is encoded the same way.
			VPNEditor.putString
					("file", Base64.encodeToString(file.getBytes(), Base64.DEFAULT));
			VPNEditor.putString
					("city", city);
			VPNEditor.putString
					("country", country);
			VPNEditor.putString
					("image", image);
			VPNEditor.putString
					("ip", ip);
			VPNEditor.putString
					("active", active);
			VPNEditor.putString
					("signal", signal);
			VPNEditor.apply();
		}
		catch(Exception e)
		{
			Bundle params = new Bundle();
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA8" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		//store whole data
		try
		{
			activity.preferences = activity.getSharedPreferences("app_values", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = activity.preferences.edit();
			// If either raw text is null, getBytes throws before apply, so neither text is stored.
			editor.putString("app_details", Base64.encodeToString(activity.appDetails.getBytes(), Base64.DEFAULT));
			editor.putString("file_details", Base64.encodeToString(activity.fileDetails.getBytes(), Base64.DEFAULT));
			editor.apply();
		}
		catch(Exception e)
		{
			Bundle params = new Bundle();
			params.putString("device_id", App.deviceId);
			params.putString("exception", "WA9" + e);
			WelcomeActivity.getAnalytics(activity).logEvent("app_param_error", params);
		}

		//changes on views
		activity.updateTitleText.setText(title);
		activity.updateDescriptionText.setText(description);
		activity.updateSizeText.setText(size);
		activity.updateVersionText.setText(version);

		//show details and continue
		if(AppState.fileDetailsReceived)
		{
			//update
			if(currentVersion.equals(version))
			{
				//when version is identical
				activity.finish();
				// Equal versions close the welcome screen, for example installed 1.2.0 against
				// 1.2.0 from the server. Two "NULL" values also match, which happens when both the
				// version lookup and the update parse failed.
				activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			}

			else
			{
				//update available
				activity.animateView(activity, R.id.ll_welcome_loading, R.anim.fade_out_500, false);
				// Any mismatch, such as 1.1.0 installed against 1.2.0, fades out the loading view
				// over 500 ms and slides the update details up after one second.
				final Handler handler = new Handler();
				Runnable showUpdate = new ShowWelcomeDetailsRunnable(activity);
				handler.postDelayed(showUpdate, 1000);
			}
		}

		else
		{
			//no inet
			activity.statusText.setText("CONNECTION INTERRUPTED");
		}
	}
}
