/*
 * Answers the game's connectivity check asynchronously. init caches the ConnectivityManager and
 * must run before checkConnection, whose worker thread reads it. Each check starts its own thread,
 * which tests the active network and resolves the given host. The result is then posted to the
 * main looper, where the network gate is checked before onNetworkConnection is called.
 */
package com.dorsatro.gameengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.dorsatro.candymaker2x.SmartApplication;

import java.net.InetAddress;

public class NetworkTools {
    private static NetworkTools _instance;

    private ConnectivityManager _connectivityManager;

    public static synchronized NetworkTools getInstance() {
        if (_instance == null) {
            _instance = new NetworkTools();
        }

        return _instance;
    }

    private NetworkTools() {}

    public void init() {
        _connectivityManager = (ConnectivityManager) SmartApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Connected means a connected active network and a host name that resolves. The lookup runs
     * off the main thread; the answer goes to native code on the main thread.
     */
    public void checkConnection(final String host) {
        new Thread(() -> {
            NetworkInfo info = _connectivityManager.getActiveNetworkInfo();
            // The host is looked up only when the active network reports connected; otherwise the
            // answer is false without a lookup.
            final boolean connected = info != null && info.isConnected() && resolves(host);
            // The type name is sent even when not connected. It is empty only when there is no
            // active network.
            final String type = info != null ? info.getTypeName() : "";
            new Handler(Looper.getMainLooper()).post(() -> {
                // The gate is checked at delivery, so turning it off during the lookup drops the
                // answer.
                if (CommonFunction.getInstance().getNetworkCallback()) {
                    CommonFunction.onNetworkConnection(connected, type);
                }
            });
        }).start();
    }

    private static boolean resolves(String host) {
        try {
            InetAddress.getByName(host);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
