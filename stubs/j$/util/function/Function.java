// Stand-in for the desugared-library interface j$.util.function.Function (Android's core library desugaring).
package j$.util.function;

public interface Function {
  Object apply(Object value);
}
