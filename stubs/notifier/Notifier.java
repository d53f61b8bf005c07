// Stand-in for a renamed database factory interface (notifier.Notifier): creates an open helper from a config.
package notifier;

import dbconfig.HelperConfig;
import storage.ResourceHandle;

public interface Notifier {
  ResourceHandle create(HelperConfig config);
}
