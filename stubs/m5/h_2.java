// Stand-in for Play Core's logger (shrinker's name): b is its prefix; messages go to tag PlayCore.
package m5;

import android.util.Log;
import java.util.Locale;

public class h_2 {
  public final String b;

  public h_2(String prefix) {
    b = prefix;
  }

  public void r(String format, Object[] args) {
    if (Log.isLoggable("PlayCore", Log.INFO)) {
      Log.i("PlayCore", w(b, format, args));
    }
  }

  public static String w(String prefix, String format, Object[] args) {
    return prefix + " : " + (args.length > 0 ? String.format(Locale.US, format, args) : format);
  }
}
