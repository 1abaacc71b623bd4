/*
 * Eagerly created singleton that reports connectivity through ConnectivityManager, using a context
 * passed in beforehand. Both queries dereference that context, so they throw NullPointerException
 * until setContext has been called.
 */
package com.velrero.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Singleton for organizing network access.
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public class NetworkState {

    private static final NetworkState networkstate = new NetworkState();
    private Context context;

    private NetworkState() {
    }

    public static NetworkState getInstance() {
        return networkstate;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Return type of connection (TYPE_MOBILE, TYPE_WIFI) or -1 if no connection.
     */
    public int getConnectivityStatus() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            return -1;
        }
        // For example, a Wi-Fi connection returns ConnectivityManager.TYPE_WIFI.
        return activeNetwork.getType();
    }
}
