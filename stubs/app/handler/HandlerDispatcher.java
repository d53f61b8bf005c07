// Stand-in for a renamed library class (a coroutine dispatcher on a Handler): the members app/ui/data/RunnableTask use.
package app.handler;

public class HandlerDispatcher {
}
