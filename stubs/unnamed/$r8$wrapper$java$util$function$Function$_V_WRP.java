// Stand-in for the desugaring wrapper that turns a java.util.function.Function into a j$ one.
package unnamed;

public final class $r8$wrapper$java$util$function$Function$_V_WRP {
  public static j$.util.function.Function convert(java.util.function.Function function) {
    return function == null ? null : function::apply;
  }
}
