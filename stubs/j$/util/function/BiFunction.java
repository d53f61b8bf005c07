// Stand-in for the desugared-library interface j$.util.function.BiFunction (Android's core library desugaring).
package j$.util.function;

public interface BiFunction {
  Object apply(Object first, Object second);
}
