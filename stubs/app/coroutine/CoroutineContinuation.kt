// Stand-in for a renamed library class (kotlinx.coroutines' CancellableContinuation): the members app/ui/data/RunnableTask uses.
package app.coroutine

open class CoroutineContinuation<T> {
    fun isActive(): Boolean = false

    fun resumeWith(result: Result<T>) {}

    fun resumeUndispatched(value: Any?) {}
}
