package de.blinkt.openvpn.core;

import android.app.Application;
import android.provider.Settings;

/**
 * The application: holds the state of the connect attempt that the screens and the VPN share.
 */
public class App extends Application
{
    public static int countDown, connectionStatus;
    public static String deviceId;
    public static boolean connecting, connectionDone;

    @Override
    public void onCreate()
    {
        super.onCreate();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
