// Stand-in for Play Core's ReviewManager implementation (a shrinker's merged class, kind 0): a is
// its review service, b the handler of its results; h() starts the review flow on an activity.
package lg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import mb.b_2;
import mb.c_2;

public class N_2 implements c_2 {
  public final int kind;
  public Object a;
  public Handler b;

  public N_2(int kind) {
    this.kind = kind;
  }

  public void h(Activity activity, b_2 reviewInfo) {
    Intent intent = new Intent().setClassName(activity, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
    activity.startActivity(intent.putExtra("confirmation_intent", reviewInfo.a));
  }
}
