/*
 * Produces one module on demand. The constructor records a selector and an Application, and invoke
 * hands that Application to the ModuleFactory method whose number equals the selector. Values 0 to
 * 28 each have their own case; anything else, including negatives, goes to the default factory
 * method. No result is stored between calls, so every invoke reaches the factory afresh, and the
 * caller gets an untyped Object it has to cast.
 */
package app.supplier;

import android.app.Application;
import actions.ActionCallback;

// Returns the module built by the factory method picked by the selector.
public final class AppModuleSupplierB implements ActionCallback {
    /**
     * Set once in the constructor, so one instance always resolves to the same case.
     */
    public final int selector;
    /**
     * Passed as-is to the chosen factory method.
     */
    public final Application application;

    /**
     * Accepts any int without checking it; a value with no case is only noticed when invoke falls
     * through to the default.
     */
    public AppModuleSupplierB(Application application, int i) {
        this.selector = i;
        this.application = application;
    }

    @Override // actions.ActionCallback
    public final Object invoke() {
        // Example: selector 12 calls createAppModuleB12; selector 40 matches nothing and lands on
        // the default.
        switch (selector) {
            case 0:
                return ModuleFactory.createAppModuleB0(application);
            case 1:
                return ModuleFactory.createAppModuleB1(application);
            case 2:
                return ModuleFactory.createAppModuleB2(application);
            case 3:
                return ModuleFactory.createAppModuleB3(application);
            case 4:
                return ModuleFactory.createAppModuleB4(application);
            case 5:
                return ModuleFactory.createAppModuleB5(application);
            case 6:
                return ModuleFactory.createAppModuleB6(application);
            case 7:
                return ModuleFactory.createAppModuleB7(application);
            case 8:
                return ModuleFactory.createAppModuleB8(application);
            case 9:
                return ModuleFactory.createAppModuleB9(application);
            case 10:
                return ModuleFactory.createAppModuleB10(application);
            case 11:
                return ModuleFactory.createAppModuleB11(application);
            case 12:
                return ModuleFactory.createAppModuleB12(application);
            case 13:
                return ModuleFactory.createAppModuleB13(application);
            case 14:
                return ModuleFactory.createAppModuleB14(application);
            case 15:
                return ModuleFactory.createAppModuleB15(application);
            case 16:
                return ModuleFactory.createAppModuleB16(application);
            case 17:
                return ModuleFactory.createAppModuleB17(application);
            case 18:
                return ModuleFactory.createAppModuleB18(application);
            case 19:
                return ModuleFactory.createAppModuleB19(application);
            case 20:
                return ModuleFactory.createAppModuleB20(application);
            case 21:
                return ModuleFactory.createAppModuleB21(application);
            case 22:
                return ModuleFactory.createAppModuleB22(application);
            case 23:
                return ModuleFactory.createAppModuleB23(application);
            case 24:
                return ModuleFactory.createAppModuleB24(application);
            case 25:
                return ModuleFactory.createAppModuleB25(application);
            case 26:
                return ModuleFactory.createAppModuleB26(application);
            case 27:
                return ModuleFactory.createAppModuleB27(application);
            case 28:
                return ModuleFactory.createAppModuleB28(application);
            // Covers every selector below 0 or above 28.
            default:
                return ModuleFactory.createDefaultAppModuleB(application);
        }
    }
}
