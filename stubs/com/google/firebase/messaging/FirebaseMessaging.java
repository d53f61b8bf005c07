// Stand-in for Firebase Messaging's FirebaseMessaging, with the shrinker's member names: the app
// context it runs in, its Firebase app, and the call that schedules its background sync (plain:
// schedules nothing).
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
  public Context b;
  public App a;

  public static void b(v_2 syncTask, long delaySeconds) {}

  /** Firebase's FirebaseApp: the members the messaging auto-init reads. */
  public static class App {
    public Context applicationContext;

    public void checkNotDeleted() {}

    public boolean isDataCollectionDefaultEnabled() {
      return false;
    }
  }
}
