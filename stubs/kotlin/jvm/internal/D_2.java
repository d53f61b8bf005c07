// Stand-in for the Kotlin runtime's shrinker-named reflection factory: hands a property reference back.
package kotlin.jvm.internal;

import app.reflect.PropertyHandle;

public class D_2 {
  public PropertyHandle g(t_2 reference) {
    return reference;
  }
}
