// Stand-in for a renamed media-library helper (locks.LockHelper, a wake/wifi lock manager): plain,
// it keeps only the application context it is given.
package locks;

import android.content.Context;

public final class LockHelper {
  public final Context context;

  public LockHelper(Context context) {
    this.context = context;
  }
}
