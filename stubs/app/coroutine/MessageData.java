// Stand-in for kotlinx.coroutines' AbstractCoroutine (renamed): its context and whether it is active.
package app.coroutine;

public abstract class MessageData {
    public final coroutines.CoroutineContext context;
    public final boolean active;

    public MessageData(coroutines.CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public boolean handleException(Throwable exception) {
        return false;
    }
}
