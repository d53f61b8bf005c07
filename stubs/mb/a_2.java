// Stand-in for Play Core's ReviewException (shrinker's name): a failed review request's status.
package mb;

import com.google.android.gms.common.api.Status;

public class a_2 extends Exception {
  public final Status status;

  public a_2(Status status) {
    super(status.getStatusMessage());
    this.status = status;
  }
}
