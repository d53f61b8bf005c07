// Stand-in for a renamed library lambda (kotlin-reflect's descriptor mapping) that app/core/TaskHandler joins with: a
// class name longer than one character becomes "L...;".
package signature;

import kotlin.jvm.functions.Function1;

public final class ParamTransform implements Function1<String, CharSequence> {
  public static final ParamTransform INSTANCE = new ParamTransform();

  @Override
  public CharSequence invoke(String name) {
    return name.length() > 1 ? "L" + name + ";" : name;
  }
}
