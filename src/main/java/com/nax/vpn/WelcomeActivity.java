/*
 * Runs the start-up load as two GET requests to the config server: reload asks for app_details and
 * onAppDetailsLoaded for file_details, each with its own response, error and finished listener.
 * onCreate posts ReloadWelcomeRunnable and gives the update and skip buttons their listeners.
 * appDetails and fileDetails hold the raw responses, which WelcomeTest sets before calling
 * WelcomeDataCallback itself. The tests show the screen finishing when both loads succeed and the
 * versions match, and showing the update details when they differ.
 */
package com.nax.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.listeners.AppDetailsCallback;
import app.ui.listeners.ConnectionStatusCallback;
import app.ui.listeners.FileListCallback;
import app.ui.listeners.FinishClickListener;
import app.ui.listeners.ParamErrorCallback;
import app.ui.listeners.PlayStoreClickListener;
import app.ui.listeners.ReloadWelcomeRunnable;
import app.ui.listeners.WelcomeDataCallback;
import app.ui.listeners.WelcomeErrorCallback;

/**
 * Loads the app's details, then its file list, from the config server; closes again, or offers
 * the update.
 */
public class WelcomeActivity extends Activity
{
    public String appDetails, fileDetails;
    public int serverIndex;
    public SharedPreferences preferences;
    public TextView statusText, updateTitleText, updateDescriptionText, updateSizeText, updateVersionText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        statusText = findViewById(R.id.tv_welcome_status);
        updateTitleText = findViewById(R.id.tv_welcome_title);
        updateDescriptionText = findViewById(R.id.tv_welcome_description);
        updateSizeText = findViewById(R.id.tv_welcome_size);
        updateVersionText = findViewById(R.id.tv_welcome_version);
        findViewById(R.id.btn_welcome_update).setOnClickListener(new PlayStoreClickListener(this));
        findViewById(R.id.btn_welcome_skip).setOnClickListener(new FinishClickListener(this));
        // Posted so the load starts only after onCreate has returned.
        new Handler().post(new ReloadWelcomeRunnable(this));
    }

    public static FirebaseAnalytics getAnalytics(Context context)
    { return FirebaseAnalytics.getInstance(context); }

    /**
     * Runs the animation on the view and leaves it shown or hidden. MainActivity's is this one.
     */
    public static void animateView(Activity activity, int viewId, int animRes, boolean show)
    {
        View view = activity.findViewById(viewId);
        // Visibility is set at once, not when the animation ends, so a hidden view takes no space
        // from the start.
        view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void reload()
    { load("app_details", new AppDetailsCallback(this), new WelcomeErrorCallback(this), new ConnectionStatusCallback(this)); }

    public void onAppDetailsLoaded()
    { load("file_details", new FileListCallback(this), new ParamErrorCallback(this), new WelcomeDataCallback(this)); }

    /**
     * A queue of its own for each request, so that each finished-listener hears only its request.
     */
    private void load(String name, Response.Listener<String> listener, Response.ErrorListener errorListener,
                      RequestQueue.RequestFinishedListener<String> finishedListener)
    {
        RequestQueue queue = Volley.newRequestQueue(this);
        // Volley calls the finished listener once the request completes, after success or failure,
        // so the finished callbacks run in both cases.
        queue.addRequestFinishedListener(finishedListener);
        // The name is appended to server_url as it stands, so that string must end where the name
        // begins, matching the "/" + name paths that AppTest serves.
        queue.add(new StringRequest(Request.Method.GET, getString(R.string.server_url) + name, listener, errorListener));
    }
}
