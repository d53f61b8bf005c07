// Stand-in for the shrinker's merged listener class ViewActionRunner, its kind 16 only: the
// completion listener of an in-app review request, handing the task to InAppReviewModule.
package app.ui.data;

import com.velralor.inAppReview.InAppReviewModule;
import lg.N_2;
import za.OnCompleteListener;
import za.h_2;

public class ViewActionRunner implements OnCompleteListener {
  private final int kind;
  private final Object a;
  private final Object b;

  public ViewActionRunner(int kind, Object a, Object b) {
    this.kind = kind;
    this.a = a;
    this.b = b;
  }

  @Override
  public void onComplete(h_2 task) {
    if (kind == 16) {
      InAppReviewModule.dispatchReviewResult((InAppReviewModule) a, (N_2) b, task);
    }
  }
}
