/*
 * Robolectric tests that drive MainActivity through its connect button and let time pass with run,
 * which moves the main looper's clock ahead and runs every task due by then, so the countdown and
 * the posted runnables play out in order. chosen commits a Base64 config to connection_data before
 * the activity is created, so onResume selects it, and makes VpnService.prepare return null so the
 * permission counts as granted. AppTest.reset clears the static App flags before each test, since
 * they outlive one activity.
 */
package com.nax.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import de.blinkt.openvpn.core.App;
import de.blinkt.openvpn.core.OpenVPNService;

/** The main screen connects, counts down and stops. */
public class MainTest extends AppTest
{
    /**
     * Sent to the service as it is; connectStartsTheVpnAndTheCountdown compares the extra with
     * this text.
     */
    private static final String CONFIG = "client\nremote 127.0.0.1 1194\n";

    /** MainActivity with a server chosen, as a load or a pick leaves connection_data, and the VPN allowed. */
    private MainActivity chosen()
    {
        ShadowVpnService.setPrepareResult(null);
        // commit, not apply, so the value is there when onResume runs inside main().
        prefs("connection_data").edit().putString("file", Base64.encodeToString(CONFIG.getBytes(), Base64.DEFAULT)).commit();
        MainActivity main = main();
        // Takes the welcome screen's intent off the queue, so a later getNextStartedActivity sees
        // only what a click starts.
        shadowOf(main).getNextStartedActivity(); // the welcome screen
        return main;
    }

    private static void run(int seconds)
    { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

    private static boolean shown(MainActivity main, int id)
    { return main.findViewById(id).getVisibility() == View.VISIBLE; }

    @Test
    public void showsTheHomeAndServersLayouts()
    {
        MainActivity main = main();
        assertTrue(shown(main, R.id.linearLayoutMainHome));
        assertTrue(shown(main, R.id.linearLayoutMainServers));
    }

    @Test
    public void connectWithNoServerOpensTheServerList()
    {
        MainActivity main = main();
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.btn_main_connect).performClick();
        // connection_data is empty after reset, so serverSelected is false and the click opens the
        // list instead of connecting.
        assertEquals(ServerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(App.connecting);
    }

    @Test
    public void connectWithoutVpnPermissionDoesNothing()
    {
        MainActivity main = chosen();
        // A non-null result means the permission is missing: canConnect asks for it and returns
        // false.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        main.findViewById(R.id.btn_main_connect).performClick();
        assertFalse(App.connecting);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void connectStartsTheVpnAndTheCountdown()
    {
        MainActivity main = chosen();
        main.findViewById(R.id.btn_main_connect).performClick();
        assertEquals(CONFIG, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra(OpenVPNService.CONFIG));
        assertTrue(App.connecting);
        assertEquals(R.raw.conneting, main.animationView.animation);
        assertTrue(main.animationView.playing);
        run(2);
        // Two seconds in, the count has fallen below 30 and the text shows the same number as
        // App.countDown.
        assertTrue(App.countDown < 30);
        assertEquals(String.valueOf(App.countDown), main.countDownText.getText().toString());
        // By then the today panel has slid out, 500 ms after the start, and the data panel shows.
        assertFalse(shown(main, R.id.ll_main_today));
        assertTrue(shown(main, R.id.ll_main_data));
    }

    @Test
    public void aConnectionDuringTheCountdownStopsItAndOpensTheReview()
    {
        MainActivity main = chosen();
        main.findViewById(R.id.btn_main_connect).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Running the service's start command with the sent intent sets App.connectionStatus to 2
        // during the countdown.
        Robolectric.buildService(OpenVPNService.class, started).create().startCommand(0, 1);
        assertEquals(2, App.connectionStatus);
        run(5);
        String left = main.countDownText.getText().toString();
        // Five seconds later the count has stopped, and the number left is stored as
        // connection_time in settings_data.
        assertEquals(left, prefs("settings_data").getString("connection_time", null));
        run(5);
        // Another five seconds change nothing, and the review screen has been opened.
        assertEquals(left, main.countDownText.getText().toString());
        assertEquals(ReviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the review, a click ends the attempt.
        main.findViewById(R.id.btn_main_connect).performClick();
        assertFalse(App.connecting);
    }

    @Test
    public void theCountdownRunningOutEndsTheAttempt()
    {
        MainActivity main = chosen();
        main.findViewById(R.id.btn_main_connect).performClick();
        // Thirty seconds run the count down to its last shown value, 1; the attempt then ends with
        // connectionDone set, the status shown and the ninjainsecure animation.
        run(30);
        assertEquals("1", main.countDownText.getText().toString());
        assertFalse(App.connecting);
        assertTrue(App.connectionDone);
        assertTrue(shown(main, R.id.tv_main_status));
        assertEquals(R.raw.ninjainsecure, main.animationView.animation);
        // One more second lets the runnables posted 500 and 1000 ms after the stop hide the data
        // panel and bring back the today panel.
        run(1);
        assertFalse(shown(main, R.id.ll_main_data));
        assertTrue(shown(main, R.id.ll_main_today));
    }

    @Test
    public void stopWorksOnlyOnceAllowed()
    {
        MainActivity main = chosen();
        View connect = main.findViewById(R.id.btn_main_connect);
        connect.performClick();
        run(1);
        // A click one second in is ignored and the attempt goes on.
        connect.performClick();
        assertTrue(App.connecting);
        // Ten seconds in, stopAllowed is set and the next click stops; the count then stays put.
        run(9);
        assertTrue(main.stopAllowed);
        connect.performClick();
        assertFalse(App.connecting);
        String left = main.countDownText.getText().toString();
        run(5);
        assertEquals(left, main.countDownText.getText().toString());
        assertFalse(shown(main, R.id.ll_main_data));
        assertTrue(shown(main, R.id.ll_main_today));
    }

    @Test
    public void vpnServiceFollowsTheBinding()
    {
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        // Registers the service's binder so the bindService in connect delivers it to the
        // activity's connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OpenVPNService.class), service.onBind(null));
        MainActivity main = chosen();
        main.findViewById(R.id.btn_main_connect).performClick();
        run(1);
        // One looper pass is enough for the binding to set vpnService.
        assertNotNull(main.vpnService);
        run(9);
        App.connectionStatus = 2;
        // A stop click while bound brings connectionStatus from 2 back to 0.
        main.findViewById(R.id.btn_main_connect).performClick();
        assertEquals(0, App.connectionStatus);
        // Dropping the binding clears vpnService again.
        shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        assertNull(main.vpnService);
    }
}
