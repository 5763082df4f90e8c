package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.regex.Pattern;

/**
 * Stand-in for the VPN engine: no tunnel is built. Started with a .ovpn text, it reports
 * connected (App.connectionStatus 2) when the text names a "remote" host, else 0.
 */
public class OpenVPNService extends Service
{
    public static final String CONFIG = "config";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String config = intent.getStringExtra(CONFIG);
        boolean remote = config != null && Pattern.compile("(?m)^\\s*remote\\s+\\S+").matcher(config).find();
        App.connectionStatus = remote ? 2 : 0;
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new IOpenVPNServiceInternal.Stub()
        {
            @Override
            public boolean stopVPN(boolean replaceConnection)
            {
                App.connectionStatus = 0;
                stopSelf();
                return true;
            }
        };
    }
}
