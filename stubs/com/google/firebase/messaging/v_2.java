// Stand-in for Firebase Messaging's background sync task (shrinker's name): a() tells whether the
// device has a connected network.
package com.google.firebase.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class v_2 {
  public FirebaseMessaging c;

  public boolean a() {
    ConnectivityManager manager = (ConnectivityManager) c.b.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
    return network != null && network.isConnected();
  }
}
