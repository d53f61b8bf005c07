package app.ui;

import android.app.Activity;
import android.view.ViewParent;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.ArrayList;

public abstract class ScreenConfigApplier {
    /**
     * These flags start false, so nothing is applied until a caller enables each feature.
     */
    public static boolean orientationEnabled = false;
    public static boolean statusBarEnabled = false;
    public static boolean navigationBarEnabled = false;

    /**
     * Any enum case not handled below throws instead of answering false.
     */
    public static boolean hasConfig(screens.ScreenView screen, screens.ScreenConfigType configType) {
        switch (configType) {
            case ORIENTATION:
                return screen.getScreenOrientation() != null;
            case STYLE:
                return screen.getStatusBarStyle() != null;
            case HIDDEN:
                return screen.statusBarHidden != null;
            case ANIMATED:
                return screen.statusBarAnimated != null;
            case NAVIGATION_BAR_HIDDEN:
                return screen.navigationBarHidden != null;
            default:
                throw new errors.UnexpectedCaseException(0);
        }
    }

    /**
     * Searches the top screen of each child container, depth first, so a deeper match wins over
     * its parent. Containers are checked in list order. A null start returns null.
     */
    public static screens.ScreenView findAncestorWithConfig(screens.ScreenView startFrom, screens.ScreenConfigType configType) {
        if (startFrom == null) {
            return null;
        }
        screens.FragmentWrapper fragmentWrapper = startFrom.getFragmentWrapper();
        if (fragmentWrapper != null) {
            for (screens.ScreenGroup group : (ArrayList<screens.ScreenGroup>) ((screens.WrapperFragment) fragmentWrapper).childContainers) {
                screens.ScreenView screen = group.getTopScreen();
                screens.ScreenView nested = findAncestorWithConfig(screen, configType);
                if (nested != null) {
                    return nested;
                }
                if (screen != null && hasConfig(screen, configType)) {
                    return screen;
                }
            }
        }
        return null;
    }

    /**
     * Lookup order is nested child screens first, then this screen, then ancestor screens up the
     * view parent chain. Returns null if none sets this config.
     */
    public static screens.ScreenView findConfigOwner(screens.ScreenView startFrom, screens.ScreenConfigType configType) {
        screens.ScreenView findAncestorWithConfig = findAncestorWithConfig(startFrom, configType);
        if (findAncestorWithConfig != null) {
            return findAncestorWithConfig;
        }
        if (hasConfig(startFrom, configType)) {
            return startFrom;
        }
        for (ViewParent container = startFrom.getContainer(); container != null; container = container.getParent()) {
            if (container instanceof screens.ScreenView) {
                screens.ScreenView ancestor = (screens.ScreenView) container;
                if (hasConfig(ancestor, configType)) {
                    return ancestor;
                }
            }
        }
        return null;
    }

    public static void updateStatusBarHidden(screens.ScreenView startFrom, Activity activity) {
        if (activity == null) {
            return;
        }
        // With no owner or no value, the status bar is treated as not hidden.
        screens.ScreenView configOwner = findConfigOwner(startFrom, screens.ScreenConfigType.HIDDEN);
        Boolean bool = configOwner != null ? configOwner.statusBarHidden : null;
        boolean booleanValue = bool == null ? false : bool.booleanValue();
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controllerCompat = new WindowInsetsControllerCompat(window, window.getDecorView());
        // The window change is posted to the UI thread.
        UiThreadUtil.runOnUiThread(new tasks.FlagRunnable(booleanValue, controllerCompat, 3));
    }

    /**
     * Runs on the caller's thread, unlike the status bar updates, which are posted.
     */
    public static void updateNavigationBarHidden(screens.ScreenView startFrom, Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        screens.ScreenView configOwner = findConfigOwner(startFrom, screens.ScreenConfigType.NAVIGATION_BAR_HIDDEN);
        Boolean bool = configOwner != null ? configOwner.navigationBarHidden : null;
        // With no owner or no value, the navigation bar is treated as not hidden.
        if (bool == null) {
            bool = false;
        }
        if (bool.booleanValue()) {
            WindowInsetsControllerCompat controllerCompat = new WindowInsetsControllerCompat(window, window.getDecorView());
            controllerCompat.b(androidx.core.view.z0_2.f());
            controllerCompat.f(2);
        } else {
            WindowInsetsControllerCompat controllerCompat2 = new WindowInsetsControllerCompat(window, window.getDecorView());
            controllerCompat2.g(androidx.core.view.z0_2.f());
        }
    }

    public static void updateStatusBarStyle(screens.ScreenView startFrom, Activity activity, ReactContext context) {
        String str;
        // Both the activity and the context are required, or nothing changes.
        if (activity == null || context == null) {
            return;
        }
        screens.ScreenView configOwner = findConfigOwner(startFrom, screens.ScreenConfigType.STYLE);
        if (configOwner == null || (str = configOwner.getStatusBarStyle()) == null) {
            // "light" is the fallback when no screen sets a style.
            str = "light";
        }
        UiThreadUtil.runOnUiThread(new screens.StatusBarStyleRunnable(activity, str, 0));
    }

    public static void applyScreenAttributes(screens.ScreenView startFrom, Activity activity, ReactContext context) {
        Integer screenOrientation;
        // -1 is Android's unspecified orientation, so the system chooses when no screen sets one.
        if (activity != null && orientationEnabled) {
            screens.ScreenView configOwner = findConfigOwner(startFrom, screens.ScreenConfigType.ORIENTATION);
            activity.setRequestedOrientation((configOwner == null || (screenOrientation = configOwner.getScreenOrientation()) == null) ? -1 : screenOrientation.intValue());
        }
        // Style is set before the hidden state. Both are posted to the UI thread in that order.
        if (statusBarEnabled) {
            updateStatusBarStyle(startFrom, activity, context);
            updateStatusBarHidden(startFrom, activity);
        }
        if (navigationBarEnabled) {
            updateNavigationBarHidden(startFrom, activity);
        }
    }
}
