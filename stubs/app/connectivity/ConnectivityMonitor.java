// Stand-in for Glide's default connectivity monitor (renamed): its state and its listener.
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityMonitor {
    public final Listener listener;
    public boolean isConnected;

    public ConnectivityMonitor(Listener listener) {
        this.listener = listener;
    }

    public static boolean checkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The request manager's connectivity listener: its lock owner and its request tracker. */
    public static final class Listener {
        public final Object owner;
        public final Object tracker;

        public Listener(Object owner, Object tracker) {
            this.owner = owner;
            this.tracker = tracker;
        }
    }
}
