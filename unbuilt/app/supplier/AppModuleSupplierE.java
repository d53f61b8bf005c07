/*
 * Builds one module when invoked. The constructor keeps a selector and an Application, and invoke
 * calls the ModuleFactory method carrying the selector's number with that Application. Selectors 0
 * through 28 are matched one to one; any other int, including a negative one, ends at the default
 * factory method. invoke holds no cached value, so repeated calls each reach the factory, and
 * callers must cast the Object they get back.
 */
package app.supplier;

import android.app.Application;
import actions.ActionCallback;

// Returns the module built by the factory method picked by the selector.
public final class AppModuleSupplierE implements ActionCallback {
    /**
     * Cannot change after construction, so one instance always resolves to one case.
     */
    public final int selector;
    /**
     * Given unchanged to whatever factory method is chosen.
     */
    public final Application application;

    /**
     * No validation of the selector happens here; a value without a case becomes the default
     * branch at invoke time.
     */
    public AppModuleSupplierE(Application application, int i) {
        this.selector = i;
        this.application = application;
    }

    @Override // actions.ActionCallback
    public final Object invoke() {
        // For instance, selector 28 calls createAppModuleE28, the highest numbered case, while 100
        // falls through to the default.
        switch (selector) {
            case 0:
                return ModuleFactory.createAppModuleE0(application);
            case 1:
                return ModuleFactory.createAppModuleE1(application);
            case 2:
                return ModuleFactory.createAppModuleE2(application);
            case 3:
                return ModuleFactory.createAppModuleE3(application);
            case 4:
                return ModuleFactory.createAppModuleE4(application);
            case 5:
                return ModuleFactory.createAppModuleE5(application);
            case 6:
                return ModuleFactory.createAppModuleE6(application);
            case 7:
                return ModuleFactory.createAppModuleE7(application);
            case 8:
                return ModuleFactory.createAppModuleE8(application);
            case 9:
                return ModuleFactory.createAppModuleE9(application);
            case 10:
                return ModuleFactory.createAppModuleE10(application);
            case 11:
                return ModuleFactory.createAppModuleE11(application);
            case 12:
                return ModuleFactory.createAppModuleE12(application);
            case 13:
                return ModuleFactory.createAppModuleE13(application);
            case 14:
                return ModuleFactory.createAppModuleE14(application);
            case 15:
                return ModuleFactory.createAppModuleE15(application);
            case 16:
                return ModuleFactory.createAppModuleE16(application);
            case 17:
                return ModuleFactory.createAppModuleE17(application);
            case 18:
                return ModuleFactory.createAppModuleE18(application);
            case 19:
                return ModuleFactory.createAppModuleE19(application);
            case 20:
                return ModuleFactory.createAppModuleE20(application);
            case 21:
                return ModuleFactory.createAppModuleE21(application);
            case 22:
                return ModuleFactory.createAppModuleE22(application);
            case 23:
                return ModuleFactory.createAppModuleE23(application);
            case 24:
                return ModuleFactory.createAppModuleE24(application);
            case 25:
                return ModuleFactory.createAppModuleE25(application);
            case 26:
                return ModuleFactory.createAppModuleE26(application);
            case 27:
                return ModuleFactory.createAppModuleE27(application);
            case 28:
                return ModuleFactory.createAppModuleE28(application);
            // Taken by every selector outside the range 0 to 28.
            default:
                return ModuleFactory.createDefaultAppModuleE(application);
        }
    }
}
