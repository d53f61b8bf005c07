// Stand-in for the desugared-library interface j$.util.Map (Android's core library desugaring): the
// Map default methods over the j$ function types.
package j$.util;

import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.Function;

public interface Map extends java.util.Map {
  Object compute(Object key, BiFunction remappingFunction);

  Object computeIfAbsent(Object key, Function mappingFunction);

  Object computeIfPresent(Object key, BiFunction remappingFunction);

  void forEach(BiConsumer action);

  Object merge(Object key, Object value, BiFunction remappingFunction);

  void replaceAll(BiFunction function);
}
