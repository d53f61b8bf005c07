// Stand-in for a renamed media-library clock (common.Clock): makes handlers on a looper.
package common;

import android.os.Handler;
import android.os.Looper;

public interface Clock {
  Handler createHandler(Looper looper, Handler.Callback callback);
}
