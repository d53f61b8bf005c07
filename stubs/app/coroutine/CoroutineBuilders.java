// Stand-in for kotlinx.coroutines' handleCoroutineException (renamed): hands the exception to the thread's uncaught-exception handler.
package app.coroutine;

public final class CoroutineBuilders {
    public static void handleCoroutineException(coroutines.CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
