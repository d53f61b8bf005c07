// Stand-in for a renamed library class (Compose's Snapshot helpers): the members app/consent/ConsentStore uses.
package observation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Snapshots {
  public static Snapshot current() {
    return null;
  }

  public static Object makeCurrentNonObservable(Snapshot snapshot) {
    return null;
  }

  public static void restore(Snapshot snapshot, Object previous, Function1 observer) {}

  public static class Snapshot {
    public Function1<Object, Unit> getReadObserver() {
      return null;
    }
  }
}
