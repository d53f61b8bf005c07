/*
 * Routes coroutine exceptions to CoroutineBuilders.handleCoroutineException using the context held
 * by MessageData, and always reports them as handled.
 */
package app.coroutine;

import coroutines.CoroutineContext;

public class ErrorHandler extends MessageData {
    @Override
    public final boolean handleException(Throwable exception)
    {
        CoroutineBuilders.handleCoroutineException(context, exception);
        return true;
    }

    public ErrorHandler(CoroutineContext context, boolean isError)
    {
        super(context, isError);
    }
}
