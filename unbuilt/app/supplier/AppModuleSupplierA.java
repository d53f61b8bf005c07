/*
 * Defers building one module until asked. The constructor fixes a selector and an Application, and
 * each invoke call runs the ModuleFactory method numbered by that selector with the Application as
 * its argument. Selectors 0 through 28 map to the method with the same number; every other value,
 * negatives included, reaches the default factory method. invoke keeps no cached result, so each
 * call goes to the factory again, and callers receive a plain Object they must cast.
 */
package app.supplier;

import android.app.Application;
import actions.ActionCallback;

// Returns the module built by the factory method picked by the selector.
public final class AppModuleSupplierA implements ActionCallback {
    /**
     * Fixed at construction, so a given instance always takes the same branch.
     */
    public final int selector;
    /**
     * Handed unchanged to whichever factory method the selector picks.
     */
    public final Application application;

    /**
     * No range check is done here; an out-of-range selector is accepted and only shows up as the
     * default branch when invoke runs.
     */
    public AppModuleSupplierA(Application application, int i) {
        this.selector = i;
        this.application = application;
    }

    @Override // actions.ActionCallback
    public final Object invoke() {
        // For example, selector 5 calls createAppModuleA5, while 29 or -1 match no case and fall
        // to the default.
        switch (selector) {
            case 0:
                return ModuleFactory.createAppModuleA0(application);
            case 1:
                return ModuleFactory.createAppModuleA1(application);
            case 2:
                return ModuleFactory.createAppModuleA2(application);
            case 3:
                return ModuleFactory.createAppModuleA3(application);
            case 4:
                return ModuleFactory.createAppModuleA4(application);
            case 5:
                return ModuleFactory.createAppModuleA5(application);
            case 6:
                return ModuleFactory.createAppModuleA6(application);
            case 7:
                return ModuleFactory.createAppModuleA7(application);
            case 8:
                return ModuleFactory.createAppModuleA8(application);
            case 9:
                return ModuleFactory.createAppModuleA9(application);
            case 10:
                return ModuleFactory.createAppModuleA10(application);
            case 11:
                return ModuleFactory.createAppModuleA11(application);
            case 12:
                return ModuleFactory.createAppModuleA12(application);
            case 13:
                return ModuleFactory.createAppModuleA13(application);
            case 14:
                return ModuleFactory.createAppModuleA14(application);
            case 15:
                return ModuleFactory.createAppModuleA15(application);
            case 16:
                return ModuleFactory.createAppModuleA16(application);
            case 17:
                return ModuleFactory.createAppModuleA17(application);
            case 18:
                return ModuleFactory.createAppModuleA18(application);
            case 19:
                return ModuleFactory.createAppModuleA19(application);
            case 20:
                return ModuleFactory.createAppModuleA20(application);
            case 21:
                return ModuleFactory.createAppModuleA21(application);
            case 22:
                return ModuleFactory.createAppModuleA22(application);
            case 23:
                return ModuleFactory.createAppModuleA23(application);
            case 24:
                return ModuleFactory.createAppModuleA24(application);
            case 25:
                return ModuleFactory.createAppModuleA25(application);
            case 26:
                return ModuleFactory.createAppModuleA26(application);
            case 27:
                return ModuleFactory.createAppModuleA27(application);
            case 28:
                return ModuleFactory.createAppModuleA28(application);
            // Reached by any selector outside 0 to 28.
            default:
                return ModuleFactory.createDefaultAppModuleA(application);
        }
    }
}
