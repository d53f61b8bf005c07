// Stand-in for kotlinx.coroutines' CoroutineScope under the name the shrunk library code uses.
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScope {
  CoroutineContext getCoroutineContext();
}
