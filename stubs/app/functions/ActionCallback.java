// Stand-in for Kotlin's Function0 (renamed).
package app.functions;

public interface ActionCallback {
    Object invoke();
}
