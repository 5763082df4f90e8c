/*
 * Keeps the main activity's handle to the bound VPN service current: a proxy is set when the
 * binding connects, and the field is cleared when the service disconnects.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nax.vpn.MainActivity;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

public class VpnServiceConnection implements ServiceConnection {
    public final MainActivity activity;

    public VpnServiceConnection
            (MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        // asInterface wraps the binder in the AIDL proxy, so calls go through the service's
        // internal interface.
        activity.vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    { activity.vpnService = null; }
}
