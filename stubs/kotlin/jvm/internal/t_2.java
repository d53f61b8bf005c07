// Stand-in for the Kotlin runtime's shrinker-named property reference: owner, name, signature, flags.
package kotlin.jvm.internal;

import app.reflect.PropertyHandle;

public class t_2 implements PropertyHandle {
  public t_2(Class<?> owner, String name, String signature, int flags) {}
}
