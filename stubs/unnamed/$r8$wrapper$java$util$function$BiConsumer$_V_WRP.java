// Stand-in for the desugaring wrapper that turns a java.util.function.BiConsumer into a j$ one.
package unnamed;

public final class $r8$wrapper$java$util$function$BiConsumer$_V_WRP {
  public static j$.util.function.BiConsumer convert(java.util.function.BiConsumer action) {
    return action == null ? null : action::accept;
  }
}
