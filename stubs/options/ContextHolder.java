// Stand-in for Coil's Options (renamed): the context.
package options;

public class ContextHolder {
    public final android.content.Context context;

    public ContextHolder(android.content.Context context) {
        this.context = context;
    }
}
