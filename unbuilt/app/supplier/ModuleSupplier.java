/*
 * Defers creating one object until asked. The constructor fixes a selector, and each invoke call
 * returns what the matching branch produces, with no Application involved. Selectors 0 through 23
 * call the numbered ModuleFactory method, 24 through 28 each reach a separate constructor or
 * static call, and every other value, negatives included, goes to the default branch. Nothing is
 * cached here, so repeated invoke calls reach the target again.
 */
package app.supplier;

import com.facebook.react.DebugCorePackage;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.ReactStylesDiffMapHelperKt;
import com.facebook.react.uimanager.ReactYogaConfigProvider;
import com.facebook.react.uimanager.YogaNodePool;
import actions.ActionCallback;
import providers.IndexedProvider;

// Returns the module built by the factory method picked by the selector.
public final class ModuleSupplier implements ActionCallback {
    /**
     * Fixed at construction; one instance always takes the same branch.
     */
    public final int selector;

    /**
     * No range check; out-of-range values only surface as the default branch.
     */
    public ModuleSupplier(int i) {
        this.selector = i;
    }

    @Override // actions.ActionCallback
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ModuleFactory.createModule0();
            case 1:
                return ModuleFactory.createModule1();
            case 2:
                return ModuleFactory.createModule2();
            case 3:
                return ModuleFactory.createModule3();
            case 4:
                return ModuleFactory.createModule4();
            case 5:
                return ModuleFactory.createModule5();
            case 6:
                return ModuleFactory.createModule6();
            case 7:
                return ModuleFactory.createModule7();
            case 8:
                return ModuleFactory.createModule8();
            case 9:
                return ModuleFactory.createModule9();
            case 10:
                return ModuleFactory.createModule10();
            case 11:
                return ModuleFactory.createModule11();
            case 12:
                return ModuleFactory.createModule12();
            case 13:
                return ModuleFactory.createModule13();
            case 14:
                return ModuleFactory.createModule14();
            case 15:
                return ModuleFactory.createModule15();
            case 16:
                return ModuleFactory.createModule16();
            case 17:
                return ModuleFactory.createModule17();
            case 18:
                return ModuleFactory.createModule18();
            case 19:
                return ModuleFactory.createModule19();
            case 20:
                return ModuleFactory.createModule20();
            case 21:
                return ModuleFactory.createModule21();
            case 22:
                return ModuleFactory.createModule22();
            case 23:
                return ModuleFactory.createModule23();
            case 24:
                // Builds a fresh IndexedProvider on every invoke, always with the argument 12.
                return new IndexedProvider(12);
            case 25:
                // Selectors 25 through 28 each return the result of a static call on a React
                // Native class rather than a ModuleFactory method.
                return DebugCorePackage.b();
            case 26:
                return UiThreadUtil.a();
            case 27:
                return ReactStylesDiffMapHelperKt.a();
            case 28:
                return ReactYogaConfigProvider.a();
            // Catches 29 and above as well as any negative selector.
            default:
                return YogaNodePool.a();
        }
    }
}
