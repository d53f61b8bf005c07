// Stand-in for Play Core's ReviewInfo (shrinker's name): the store's intent for the review flow.
package mb;

import android.app.PendingIntent;

public class b_2 {
  public final PendingIntent a;

  public b_2(PendingIntent reviewFlow) {
    a = reviewFlow;
  }
}
