// Stand-in for a renamed library class (Media3 player piece): the host that DispatchRunnable kind 0 and
// app/audio/StateRunnable read, the target app/ui/data/RunnableTask reads and the handler it posts to.
package app.consent;

import android.os.Handler;

public class ConnectionBinder {
  public Object host;
  public Object target;
  public Handler handler;
}
