// Stand-in for kotlinx.coroutines' CoroutineContext (renamed), as a type.
package coroutines;

public interface CoroutineContext {
}
