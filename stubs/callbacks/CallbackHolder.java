// Stand-in for a library callback that holds the object it calls back.
package callbacks;

public final class CallbackHolder {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}
