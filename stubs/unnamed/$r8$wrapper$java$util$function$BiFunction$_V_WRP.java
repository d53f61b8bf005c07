// Stand-in for the desugaring wrapper that turns a java.util.function.BiFunction into a j$ one.
package unnamed;

public final class $r8$wrapper$java$util$function$BiFunction$_V_WRP {
  public static j$.util.function.BiFunction convert(java.util.function.BiFunction function) {
    return function == null ? null : function::apply;
  }
}
