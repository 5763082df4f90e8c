package com.nax.vpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.listeners.AppState;
import de.blinkt.openvpn.core.App;

/**
 * What the tests share: the config server's files served at the setting's address, the app
 * started from MainActivity, and the state that outlives one test reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void reset()
    {
        App.connecting = App.connectionDone = false;
        App.connectionStatus = 0;
        AppState.appDetailsReceived = AppState.fileDetailsReceived = false;
    }

    @After
    public void stop()
    {
        if (server != null)
        { server.stop(0); }
    }

    /** Serves the named files of stubs/server; any other name answers 404. */
    protected void serve(String... names) throws Exception
    {
        URL url = new URL(context.getString(R.string.server_url));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        for (String name : names)
        {
            server.createContext("/" + name, exchange -> {
                byte[] body = Files.readAllBytes(Paths.get("stubs/server", name));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
    }

    /** MainActivity as the launcher starts it, and the WelcomeActivity that it opens. */
    protected MainActivity main()
    { return Robolectric.setupActivity(MainActivity.class); }

    protected WelcomeActivity welcome(MainActivity main)
    { return Robolectric.buildActivity(WelcomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(); }

    /** Runs the main looper, the clock a little ahead each time, until done holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected SharedPreferences prefs(String name)
    { return context.getSharedPreferences(name, Context.MODE_PRIVATE); }
}
