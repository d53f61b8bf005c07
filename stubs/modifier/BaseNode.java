// Stand-in for Compose's modifier-local node base (renamed modifier.BaseNode): the default value its subclasses give.
package modifier;

public abstract class BaseNode {
    public abstract Object getDefault();
}
