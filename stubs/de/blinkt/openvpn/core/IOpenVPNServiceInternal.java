package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the VPN engine's service interface: the binder is the service's own, in this
 * process.
 */
public interface IOpenVPNServiceInternal
{
    boolean stopVPN(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVPNServiceInternal
    {
        public static IOpenVPNServiceInternal asInterface(IBinder service)
        { return (IOpenVPNServiceInternal) service; }
    }
}
