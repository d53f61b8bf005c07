// Stand-in for Play Core's review service (shrinker's name): b is the app's package, c its logger,
// a the connection to the Play Store's review service. By default the device's store offers no
// review, so there is no connection; only a test that sets offersReview gets one.
package mb;

import android.content.Context;
import nb.j_2;

public class h_2 {
  public static boolean offersReview;
  public static final m5.h_2 c = new m5.h_2("ReviewService");
  public final j_2 a;
  public final String b;

  public h_2(Context context) {
    b = context.getPackageName();
    a = offersReview ? new j_2(context, c) : null;
  }
}
