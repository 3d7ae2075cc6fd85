/*
 * logEvent only writes a debug log line tagged Analytics. isConnected is true only when a
 * ConnectivityManager exists and its active network reports connected, so having no active network
 * gives false.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {
    public static void logEvent(String name, String value) {
        Log.d("Analytics", name + ": " + value);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
