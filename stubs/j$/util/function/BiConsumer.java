// Stand-in for the desugared-library interface j$.util.function.BiConsumer (Android's core library desugaring).
package j$.util.function;

public interface BiConsumer {
  void accept(Object first, Object second);
}
