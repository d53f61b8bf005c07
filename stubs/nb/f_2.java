// Stand-in for Play Core's listener (shrinker's name) that drops a finished request from its
// connection's pending requests.
package nb;

import za.OnCompleteListener;
import za.h_2;
import za.i_2;

public class f_2 implements OnCompleteListener {
  private final j_2 connection;
  private final i_2 source;

  public f_2(j_2 connection, i_2 source) {
    this.connection = connection;
    this.source = source;
  }

  @Override
  public void onComplete(h_2 task) {
    synchronized (connection.f) {
      connection.e.remove(source);
    }
  }
}
