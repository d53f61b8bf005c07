// Stand-in for Firebase Messaging's FirebaseMessaging, with the shrinker's member names: the app
// context it runs in, and the call that schedules its background sync (plain: schedules nothing).
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
  public Context b;

  public static void b(v_2 syncTask, long delaySeconds) {}
}
