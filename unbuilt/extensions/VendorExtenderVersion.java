package extensions;

import androidx.camera.extensions.impl.ExtensionVersionImpl;

import app.config.AppLogger;

/**
 * {@link ExtenderVersion} implementation backed by the vendor's {@link ExtensionVersionImpl}. Use
 * {@link VendorExtenderVersion#isAdvancedExtenderAvailable()} to check for the advanced extender.
 */
public final class VendorExtenderVersion extends ExtenderVersion {
    public static androidx.camera.extensions.impl.ExtensionVersionImpl vendorImpl = null;
    public RuntimeVersion selectedRuntime =  null;

    public VendorExtenderVersion() {
        // vendorImpl is static, so the vendor object is created once and shared by every later
        // instance.
        if (vendorImpl == null) {
            vendorImpl = new ExtensionVersionImpl();
        }

        ClientVersion current = ClientVersion.current;
        RuntimeVersion vendorRuntime =
            RuntimeVersion.parse(vendorImpl.checkApiVersion(current.version.toString()));

        // A vendor runtime that parses to null or has a different major version leaves
        // selectedRuntime null, and getVendorVersion then returns null.
        if (vendorRuntime != null && current.version.major == vendorRuntime.major) {
            // Only qualified for the same major version.
            selectedRuntime = vendorRuntime;
        }

        AppLogger.log("ExtenderVersion", "Selected vendor runtime: " + selectedRuntime);
    }

    @Override
    public final RuntimeVersion getVendorVersion() {
        return selectedRuntime;
    }

    @Override
    public final boolean isAdvancedExtenderAvailable() {
        try {
            return vendorImpl.isAdvancedExtenderImplemented();
            // Vendor libraries without this method report no advanced extender.
        } catch (NoSuchMethodError e) {
            return false;
        }
    }
}
