// Stand-in for a renamed library class (Compose's animation helpers): the members app/consent/ConsentStore uses.
package animation;

import kotlin.jvm.functions.Function1;

public final class Animations {
  public static Converter FLOAT_CONVERTER;

  public static AnimatedValue copy(AnimatedValue value, float target, float velocity, int flags) {
    return null;
  }

  /** Compose's TwoWayConverter. */
  public static class Converter {
    public Function1<Object, Object> toVector;
  }
}
