// Stand-in for Play Core's Tasks helper (shrinker's name): d() makes a task already failed.
package app.config;

import za.i_2;
import za.p_2;

public final class O4_2 {
  public static p_2 d(Exception exception) {
    i_2 source = new i_2();
    source.setException(exception);
    return source.a;
  }
}
