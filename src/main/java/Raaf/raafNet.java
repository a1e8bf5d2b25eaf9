/*
 * Reports whether the active network is connected; with no active network, getActiveNetworkInfo
 * gives null and the answer is false.
 */
package Raaf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class raafNet {

    public static boolean isNetworkConnected(Context ctx){
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
