// Stand-in for Custom Tabs' ICustomTabsCallback as the service proxy names it (renamed).
package remote;

public interface BinderCallback extends android.os.IInterface {
}
