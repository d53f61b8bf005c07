/*
 * Defers building one module. The constructor stores a selector and an Application, and invoke
 * passes the Application to the ModuleFactory method numbered by the selector, 0 through 8,
 * sending any other value to the default method.
 */
package app.supplier;

import android.app.Application;
import actions.ActionCallback;

// Returns the module built by the factory method picked by the selector.
public final class AppModuleSupplierF implements ActionCallback {
    /**
     * Never changes after construction.
     */
    public final int selector;
    public final Application application;

    /**
     * Takes any int; the range is not checked.
     */
    public AppModuleSupplierF(Application application, int i) {
        this.selector = i;
        this.application = application;
    }

    @Override // actions.ActionCallback
    public final Object invoke() {
        // Only nine numbered cases exist here, so selector 9 already falls to the default; e.g. 4
        // calls createAppModuleF4.
        switch (selector) {
            case 0:
                return ModuleFactory.createAppModuleF0(application);
            case 1:
                return ModuleFactory.createAppModuleF1(application);
            case 2:
                return ModuleFactory.createAppModuleF2(application);
            case 3:
                return ModuleFactory.createAppModuleF3(application);
            case 4:
                return ModuleFactory.createAppModuleF4(application);
            case 5:
                return ModuleFactory.createAppModuleF5(application);
            case 6:
                return ModuleFactory.createAppModuleF6(application);
            case 7:
                return ModuleFactory.createAppModuleF7(application);
            case 8:
                return ModuleFactory.createAppModuleF8(application);
            default:
                return ModuleFactory.createDefaultAppModuleF(application);
        }
    }
}
