// Stand-in for Play Core's service connection (shrinker's name): b its logger, e the pending
// requests, f their lock, k the count of its users; a() is the handler requests run on.
package nb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import za.i_2;

public class j_2 {
  public final Context context;
  public final m5.h_2 b;
  public final Set<i_2> e = new HashSet<>();
  public final Object f = new Object();
  public final AtomicInteger k = new AtomicInteger();
  private final Handler handler = new Handler(Looper.getMainLooper());

  public j_2(Context context, m5.h_2 logger) {
    this.context = context;
    b = logger;
  }

  public Handler a() {
    return handler;
  }
}
