/*
 * Supplies a single module lazily. Construction stores a selector and an Application; invoke then
 * calls the ModuleFactory method numbered like the selector, passing the Application along.
 * Selectors from 0 to 28 select the matching numbered method, and every other value, negative ones
 * too, selects the default method. Nothing is cached, so each invoke calls the factory again, and
 * the returned Object must be cast by the caller.
 */
package app.supplier;

import android.app.Application;
import actions.ActionCallback;

// Returns the module built by the factory method picked by the selector.
public final class AppModuleSupplierC implements ActionCallback {
    /**
     * Final and set in the constructor, so every invoke on one instance follows the same case.
     */
    public final int selector;
    /**
     * Forwarded unchanged to the selected factory method.
     */
    public final Application application;

    /**
     * The selector is not range-checked; an unmatched value is simply routed to the default case
     * later.
     */
    public AppModuleSupplierC(Application application, int i) {
        this.selector = i;
        this.application = application;
    }

    @Override // actions.ActionCallback
    public final Object invoke() {
        // Tracing one value: selector 0 calls createAppModuleC0, and selector 29 skips every case
        // and reaches the default.
        switch (selector) {
            case 0:
                return ModuleFactory.createAppModuleC0(application);
            case 1:
                return ModuleFactory.createAppModuleC1(application);
            case 2:
                return ModuleFactory.createAppModuleC2(application);
            case 3:
                return ModuleFactory.createAppModuleC3(application);
            case 4:
                return ModuleFactory.createAppModuleC4(application);
            case 5:
                return ModuleFactory.createAppModuleC5(application);
            case 6:
                return ModuleFactory.createAppModuleC6(application);
            case 7:
                return ModuleFactory.createAppModuleC7(application);
            case 8:
                return ModuleFactory.createAppModuleC8(application);
            case 9:
                return ModuleFactory.createAppModuleC9(application);
            case 10:
                return ModuleFactory.createAppModuleC10(application);
            case 11:
                return ModuleFactory.createAppModuleC11(application);
            case 12:
                return ModuleFactory.createAppModuleC12(application);
            case 13:
                return ModuleFactory.createAppModuleC13(application);
            case 14:
                return ModuleFactory.createAppModuleC14(application);
            case 15:
                return ModuleFactory.createAppModuleC15(application);
            case 16:
                return ModuleFactory.createAppModuleC16(application);
            case 17:
                return ModuleFactory.createAppModuleC17(application);
            case 18:
                return ModuleFactory.createAppModuleC18(application);
            case 19:
                return ModuleFactory.createAppModuleC19(application);
            case 20:
                return ModuleFactory.createAppModuleC20(application);
            case 21:
                return ModuleFactory.createAppModuleC21(application);
            case 22:
                return ModuleFactory.createAppModuleC22(application);
            case 23:
                return ModuleFactory.createAppModuleC23(application);
            case 24:
                return ModuleFactory.createAppModuleC24(application);
            case 25:
                return ModuleFactory.createAppModuleC25(application);
            case 26:
                return ModuleFactory.createAppModuleC26(application);
            case 27:
                return ModuleFactory.createAppModuleC27(application);
            case 28:
                return ModuleFactory.createAppModuleC28(application);
            // Handles any selector that is negative or greater than 28.
            default:
                return ModuleFactory.createDefaultAppModuleC(application);
        }
    }
}
