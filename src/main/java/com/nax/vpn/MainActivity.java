/*
 * The main screen: onCreate wires the connect, servers and usage controls to their listeners,
 * opens WelcomeActivity on top of itself and posts ShowMainLayoutsRunnable. onResume rereads the
 * chosen server's config from connection_data each time the screen comes back, so a pick made in
 * ServerActivity counts on return. A connect passes canConnect, then connect starts and binds
 * OpenVPNService, and VpnServiceConnection fills vpnService. stopConnecting and finishConnecting
 * end an attempt; stopConnecting also resets the screen through runnables posted 500 and 1000 ms
 * later.
 */
package com.nax.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.listeners.ConnectClickListener;
import app.ui.listeners.HideDataAnimRunnable;
import app.ui.listeners.MainActivityHolder;
import app.ui.listeners.ServerClickListener;
import app.ui.listeners.ShowMainLayoutsRunnable;
import app.ui.listeners.ShowTodayDelayedRunnable;
import app.ui.listeners.UsageClickListener;
import app.ui.listeners.VpnServiceConnection;
import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * The launcher: opens the welcome screen over itself, then connects to the chosen server.
 */
public class MainActivity extends Activity
{
    public ImageView progressBar;
    public int progressWidth;
    public TextView countDownText;
    /**
     * Cancelled by stopConnecting with no null check, so it must be set before any stop is
     * requested.
     */
    public CountDownTimer countDownTimer;
    public LottieAnimationView animationView;
    public View statusView;
    /**
     * MainTest shows that a stop click in the first second is ignored, while one after ten
     * seconds, once stopAllowed is set, ends the attempt.
     */
    public boolean stopAllowed, serverSelected;
    public String selectedServer;
    /**
     * Null until OpenVPNService is bound and again after the binding drops; stopVpn skips the call
     * while it is null.
     */
    public IOpenVPNServiceInternal vpnService;
    private ConnectClickListener connectClickListener;
    /**
     * Built with this activity so its binding callbacks can set vpnService; connect binds it.
     */
    private final VpnServiceConnection connection = new VpnServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.iv_progress_bar);
        countDownText = findViewById(R.id.tv_main_count_down);
        animationView = findViewById(R.id.la_animation);
        statusView = findViewById(R.id.tv_main_status);
        connectClickListener = new ConnectClickListener(this);
        findViewById(R.id.btn_main_connect).setOnClickListener(connectClickListener);
        findViewById(R.id.linearLayoutMainServers).setOnClickListener(new ServerClickListener(this));
        findViewById(R.id.btn_main_usage).setOnClickListener(new UsageClickListener(this));
        startActivity(new Intent(this, WelcomeActivity.class));
        // Posted rather than run here, so it runs on the main looper after onCreate has returned.
        new Handler().post(new ShowMainLayoutsRunnable(this));
    }

    /**
     * The server stored in connection_data, its .ovpn text in Base64; "NULL" means none.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // A missing key gives "", which decodes to an empty string, so serverSelected is false.
        selectedServer = new String(Base64.decode(getSharedPreferences("connection_data", MODE_PRIVATE).getString("file", ""), Base64.DEFAULT));
        serverSelected = !selectedServer.isEmpty() && !selectedServer.equals("NULL");
    }

    public static FirebaseAnalytics getAnalytics(Context context)
    { return WelcomeActivity.getAnalytics(context); }

    public static void animateView(Activity activity, int viewId, int animRes, boolean show)
    { WelcomeActivity.animateView(activity, viewId, animRes, show); }

    /**
     * True when the VPN permission is granted; otherwise asks for it and returns false.
     */
    public static boolean canConnect(MainActivity activity)
    {
        // VpnService.prepare returns null once the user has granted the VPN permission, otherwise
        // an Intent for the consent screen.
        Intent intent = VpnService.prepare(activity);
        if (intent == null)
        { return true; }
        // The caller gets false, so this click neither sets App.connecting nor starts the service.
        activity.startActivityForResult(intent, 0);
        return false;
    }

    public static void connect(MainActivity activity, String config)
    {
        Intent intent = new Intent(activity, OpenVPNService.class).putExtra(OpenVPNService.CONFIG, config);
        // startService keeps the service running on its own; bindService with BIND_AUTO_CREATE
        // then hands its binder to connection, which sets vpnService.
        activity.startService(intent);
        activity.bindService(intent, activity.connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The countdown ran out: the attempt is stopped and the status shows.
     */
    public void finishConnecting() throws RemoteException
    {
        // Unlike in stopConnecting, a RemoteException here goes to the caller and the status stays
        // hidden.
        stopVpn();
        statusView.setVisibility(View.VISIBLE);
    }

    public void stopConnecting()
    {
        // Cancelled first so no later tick rewrites the count; MainTest checks that the text keeps
        // the value it had at the stop.
        countDownTimer.cancel();
        try
        { stopVpn(); }
        catch (RemoteException e)
        {
            // The failure goes to analytics with the device id instead of up the stack, so the
            // screen still resets.
            Bundle params = new Bundle();
            params.putString("device_id", App.deviceId);
            params.putString("exception", "MA6" + e);
            getAnalytics(this).logEvent("app_param_error", params);
        }
        animateView(this, R.id.tv_main_count_down, R.anim.fade_out_500, false);
        animateView(this, R.id.iv_progress_bar, R.anim.fade_out_500, false);
        animateView(this, R.id.la_animation, R.anim.fade_out_500, false);
        App.connecting = false;
        MainActivityHolder holder = new MainActivityHolder(connectClickListener);
        // The two steps follow the 500 ms fades: the data animation hides at 500 ms and the today
        // panel returns at 1000 ms.
        new Handler().postDelayed(new HideDataAnimRunnable(holder), 500);
        new Handler().postDelayed(new ShowTodayDelayedRunnable(holder), 1000);
    }

    private void stopVpn() throws RemoteException
    {
        // Null before the binding arrives or after it drops, so a stop then changes nothing in the
        // service.
        if (vpnService != null)
        { vpnService.stopVPN(false); }
    }
}
