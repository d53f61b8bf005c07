// Stand-in for Play Core's review-request runnables (a shrinker's merged class). Kind 0, made with
// the review service, asks the Play Store for review info and completes the source with it; kind 1,
// made with the connection, runs the request once the service is bound.
package mb;

import android.app.PendingIntent;
import android.content.Intent;
import nb.j_2;
import za.i_2;

public class f_2 implements Runnable {
  private final Object a;
  private final i_2 b;
  private final Object c;
  private final int kind;

  public f_2(Object a, i_2 b, Object c, int kind) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      j_2 connection = ((h_2) a).a;
      Intent flow = new Intent("com.google.android.finsky.REVIEW").setPackage("com.android.vending");
      b.setResult(new b_2(PendingIntent.getActivity(connection.context, 0, flow, PendingIntent.FLAG_IMMUTABLE)));
    } else {
      ((Runnable) c).run();
    }
  }
}
