// Stand-in for Custom Tabs' ICustomTabsCallback (renamed).
package app.ipc;

public interface RemoteCallback extends android.os.IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
}
