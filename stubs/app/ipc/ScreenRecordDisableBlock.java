// Stand-in for Custom Tabs' ICustomTabsService (renamed).
package app.ipc;

public interface ScreenRecordDisableBlock extends android.os.IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
}
