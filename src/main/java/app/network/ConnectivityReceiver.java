/*
 * Listens for system connectivity-change broadcasts and forwards the online state to one listener.
 * register stores the listener and sets the registered flag, which unregister checks before
 * detaching. Each broadcast asks the shared helper whether an active network is connected. Going
 * offline is always reported, while coming back online is reported only after a disconnect has
 * been seen.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class ConnectivityReceiver extends BroadcastReceiver
{
    /**
     * Single shared instance; the private constructor means only this class can create one.
     */
    public static final ConnectivityHelper helper = new ConnectivityHelper();
    private ConnectivityListener listener;
    private boolean registered;
    /**
     * Set by the first offline broadcast and never cleared, so every later online broadcast
     * reports true.
     */
    private boolean wasDisconnected;

    public interface ConnectivityListener
    {
        void onConnectivityChanged(boolean isConnected);
    }
    public final void unregister(Context context)
    {
        if (registered)
        {
            try
            {
                context.unregisterReceiver(this);
                // Cleared only after a successful unregister; if IllegalArgumentException is
                // thrown the flag stays true.
                registered = false;
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void register(Context context, ConnectivityReceiver.ConnectivityListener callbacks)
    {
        int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt >= Build.VERSION_CODES.N){
            context.registerReceiver(this,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));}
        else{
            context.registerReceiver(this,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));}
        registered = true;
        // The listener is stored after registering; onReceive null-checks it, so an early
        // broadcast reaches no listener.
        this.listener = callbacks;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean online = helper.isOnline(context);
        if (online)
        {
            // Report reconnection only after a disconnect has been seen
            if (wasDisconnected)
            {
                ConnectivityReceiver.ConnectivityListener currentListener = this.listener;
                if (currentListener != null)
                {
                    currentListener.onConnectivityChanged(true);
                }
            }
        }
        else
        {
            wasDisconnected = true;
            ConnectivityReceiver.ConnectivityListener currentListener = this.listener;
            if (currentListener != null)
            {
                currentListener.onConnectivityChanged(false);
            }
        }
    }

    public static final class ConnectivityHelper
    {
        private ConnectivityHelper()
        {
        }

        public final boolean isOnline(Context context)
        {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network yields false, as does a network that exists but is not connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }
}
