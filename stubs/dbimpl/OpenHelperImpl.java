// Stand-in for a renamed database open helper (dbimpl.OpenHelperImpl): plain, it keeps what it is given.
package dbimpl;

import android.content.Context;
import dbcallback.HelperCallback;
import storage.ResourceHandle;

public final class OpenHelperImpl implements ResourceHandle {
  public final Context context;
  public final String name;
  public final HelperCallback callback;
  public final boolean primaryOption, secondaryOption;

  public OpenHelperImpl(Context context, String name, HelperCallback callback, boolean primaryOption, boolean secondaryOption) {
    this.context = context;
    this.name = name;
    this.callback = callback;
    this.primaryOption = primaryOption;
    this.secondaryOption = secondaryOption;
  }
}
