/*
 * Builds and keeps one shared DeviceInfo for the app, filling in screen geometry, package details,
 * OS and hardware data, root and emulator checks, dark mode and first-launch flags. The static
 * deviceInfo field is the shared state: create fills it on the first call and later only refreshes
 * its screen fields, resetDevice refills all of it when it exists, and set replaces it.
 * populateDeviceInfo writes into that field, so it must already be non-null. First-launch flags
 * are read from ConfigStore during population and marked later by storeFirstAppLaunch, so the
 * flags reflect the previous session only if population runs before storeFirstAppLaunch.
 */
package com.soltefen.mobile.model.factory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.p.DeviceInfo;
import com.soltefen.mobile.z.ConfigStore;
import com.soltefen.mobile.z.DisplayUtils;
import com.soltefen.mobile.z.RotationUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceFactory {

    /**
     * Shared instance, null until create or set assigns it; refreshDeviceInfo, storeFirstAppLaunch
     * and resetDevice all act on it.
     */
    public static DeviceInfo deviceInfo;
    public static final Logger logger = LogFactory.getLogger(DeviceFactory.class);
    public static DecimalFormat decimalFormat;
    public static final String APP_LAUNCHED_KEY = "appLaunched";
    public static final String APP_LAUNCHED_VERSION_KEY = "appLaunchedVersion";
    public static final String APP_REPORT_LAUNCHED_KEY = "appReportLaunched";

    static {
        // Using the US locale makes the formatter emit '.' as the decimal separator, which
        // roundTwoDecimals needs for Double.parseDouble; the pattern then keeps at most two
        // fraction digits with DecimalFormat's default half-even rounding.
        decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
        decimalFormat.applyPattern("##.##");
    }

    /**
     * Returns true only when the command printed at least one line to stdout; any Throwable, such
     * as a missing binary, is swallowed and gives false.
     */
    public static boolean hasCommandOutput(String command) {
        BufferedReader in = null;
        Process process = null;
        boolean isFinishExist = false;
        try {
            process = java.lang.Runtime.getRuntime().exec(command);
            // Try to read like there is something
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read, since any output at all counts as a hit.
            if (in.readLine() != null) {
                isFinishExist = true;
            }
        } catch (Throwable e) {
        } finally {
            if (process != null) {
                // The process is destroyed whatever the outcome, so a command that keeps running
                // does not outlive this check.
                process.destroy();
                process = null;
            }
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (IOException e) {
                logger.log('e', "Failed closing stream", e);
            }
        }
        return isFinishExist;
    }

    public static int getDensityDpi(Context context) {
        // 320 is returned when resources or their display metrics are unavailable.
        int densityDpi = 320;
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                densityDpi = metrics.densityDpi;
            }
        }
        return densityDpi;
    }

    public static Point getRealDisplaySize(Context context) {
        Display display = getDefaultDisplay(context);
        if (display == null) {
            logger.log('e', "failed to retrieve Display");
            // Callers get null, not a zero size, when no default display exists; setScreenSize in
            // populateDeviceInfo and refreshDeviceInfo passes that null on.
            return null;
        }
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * This is a single DeviceInfo per application
     * @param context the app context
     * @return a singleton DeviceInfo object
     */
    public static synchronized DeviceInfo create(Context context) {
        if (deviceInfo != null) {
            // After the first call only screen size, screen metric, screen state and inch sizes
            // are recomputed; app, hardware, root and first-launch data stay as first computed
            // until resetDevice.
            refreshDeviceInfo(context);
            return deviceInfo;
        }
        // Assigned before populating because populateDeviceInfo and its helpers write into the
        // static field rather than a local.
        deviceInfo = new DeviceInfo();

        return populateDeviceInfo(context);
    }

    /**
     * Get the current device display rotation.
     *
     * @param context the application context.
     * @return the device rotation as an orientation name
     */
    public static String getDisplayRotation(Context context) {
        final Display display = getDefaultDisplay(context);
        // Falls back to ROTATION_0 when no default display is available.
        int rotation = Surface.ROTATION_0; // default portrait mode
        if (display != null) {
            rotation = display.getRotation();
        }
        return RotationUtils.toOrientationName(rotation);
    }

    /**
     * @return the OS version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static DeviceInfo populateDeviceInfo(Context context) {
        if (context == null) {
            throw new NullPointerException("Context can't be null");
        }
        deviceInfo.setScreenSize(getRealDisplaySize(context));
        populateScreenInfo(deviceInfo,context);
        // App info must be filled before the first-launch check below, because the per-version key
        // is built from the app version name it sets.
        populateAppInfo(context, deviceInfo);
        deviceInfo.setOsVersion(getOsVersion());
        deviceInfo.setManufacturer(Build.MANUFACTURER);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setRam(getDeviceRamMb((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)));
        deviceInfo.setCpuAbi(getCpuAbi());
        deviceInfo.setDensityDpi(getDensityDpi(context));
        deviceInfo.setScreenMetric(DisplayUtils.getScreenMetric(context));
        deviceInfo.setScreenState(DisplayUtils.getScreenState(context));
        deviceInfo.setOrientation(getDisplayRotation(context));
        deviceInfo.setRooted(isRooted());
        deviceInfo.setDarkMode(isDarkMode(context));
        ConfigStore store = new ConfigStore(context);
        // First launch means appLaunched was never stored and either no configuration is stored or
        // the report-launched marker exists. Fresh install: no keys at all, so true. Configuration
        // present, no marker, no appLaunched: false.
        boolean isConfigurationMissing = store.getValue("soltefen_configuration", null) == null;
        boolean isReportLaunched = store.getValue(APP_REPORT_LAUNCHED_KEY, null) != null;
        boolean isFirstLaunch = store.getValue(APP_LAUNCHED_KEY, null) == null
                && (isConfigurationMissing || isReportLaunched);
        deviceInfo.setFirstLaunch(isFirstLaunch);
        // The version key is the prefix plus the version name, e.g. "appLaunchedVersion2.3", so
        // each new version name starts with a first-launch-of-version flag of true.
        boolean isFirstLaunchVersion = store.getValue(APP_LAUNCHED_VERSION_KEY + deviceInfo.getAppVersionName(), null) == null;
        deviceInfo.setFirstLaunchOfVersion(isFirstLaunchVersion);
        if (isConfigurationMissing) {
            // Recording this marker while configuration is missing keeps isFirstLaunch true on
            // later runs after configuration arrives, until storeFirstAppLaunch writes
            // appLaunched.
            store.putValue(APP_REPORT_LAUNCHED_KEY, Boolean.TRUE.toString());
        }
        return deviceInfo;
    }

    public static boolean isRooted() {
        // Emulators are reported as not rooted before any file or command check runs.
        if (isEmulator()) {
            return false;
        }
    	final String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            try {
                // An exception on one path is logged and the loop moves on to the next path.
                if ((new File(path)).exists()) return true;
            } catch (Exception ex) {
                logger.log('e', "exception while trying to check existence of file %s", ex, path);
            }
    	}
    	// When no su file is found, a "which su" that prints anything also counts as rooted.
    	if (hasCommandOutput("/system/xbin/which su") || hasCommandOutput("/system/bin/which su") 
    			|| hasCommandOutput("which su")) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Replaces the device info
     * @param di the device info to use
     */
    public static void set(DeviceInfo di) {
        deviceInfo = di;
    }

    /**
     * Does nothing until deviceInfo exists; each marker is written only if absent, and the version
     * marker uses the current version name.
     */
    public static void storeFirstAppLaunch(ConfigStore store) {
        if(deviceInfo == null){
            return ;
        }
        String value = store.getStoredValue(APP_LAUNCHED_KEY);
        if(value == null){
            store.putValue(APP_LAUNCHED_KEY, Boolean.TRUE.toString());
        }
        String launchedVersion = APP_LAUNCHED_VERSION_KEY + deviceInfo.getAppVersionName();
        value = store.getStoredValue(launchedVersion);
        if(value == null){
            store.putValue(launchedVersion, Boolean.TRUE.toString());
        }
    }

    public static double roundTwoDecimals(double d) {
        // Formats then parses back, e.g. 3.14159 becomes "3.14" and then 3.14.
        double x = Double.parseDouble(decimalFormat.format(d));
        return x;
    }

    public static Properties getSystemProperties() {
        Process process = null;
        BufferedReader bufferedReader = null;
        Properties systemProperties = new Properties();
        // Matches getprop lines of the form "[key]: [value]"; "[ro.build.type]: [user]" stores
        // ro.build.type=user. Lines with an empty value "[]" do not match because both groups need
        // at least one character.
        final Pattern pattern = Pattern.compile("^\\[(.+)\\]:.*\\[(.+?)\\]$");
        try {
            process = Runtime.getRuntime().exec("getprop");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                final Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    systemProperties.put(matcher.group(1), matcher.group(2));
                }
            }
        } catch (Exception e) {
            // On failure the properties parsed so far are returned, possibly none.
            logger.log('e', "getDeviceProperties", e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                logger.log('e', "Failed closing stream", e);
            }
            if (process!=null) {
                process.destroy();
            }
        }
        return systemProperties;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
    	return Build.MODEL;
    }

    /**
     * @param context the application context.
     * @return the WindowManager for the application.
     */
    public static WindowManager getWindowManager(Context context) {
        return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void refreshDeviceInfo(Context context) {
        // Assumes deviceInfo is non-null; create calls this only after that check.
        deviceInfo.setScreenSize(getRealDisplaySize(context));
        deviceInfo.setScreenMetric(DisplayUtils.getScreenMetric(context));
        deviceInfo.setScreenState(DisplayUtils.getScreenState(context));
        populateScreenInfo(deviceInfo,context);
    }

    public static String getCpuAbi() {

        // Each call runs getprop in a new process; when the abi2 property is absent the first
        // SUPPORTED_ABIS entry is used, and null results if that array is empty.
        String cpuAbi = getSystemProperties().getProperty("ro.product.cpu.abi2");
        if (cpuAbi == null) {
            final String[] abis = Build.SUPPORTED_ABIS;
            if (abis.length > 0) {
                cpuAbi = abis[0];
            }
        }
        return cpuAbi;
    }

    public static String getSystemProperty(String propertyName) {
    	return getSystemProperties().getProperty(propertyName);
    }

    public static int getDeviceRamMb(ActivityManager activityManager) {
        int ram = -1;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // totalMem in bytes is turned into whole megabytes, then rounded to the nearest power
            // of two on a log scale: 3700 MB gives log2 ≈ 11.85, rounded to 12, so 4096.
            ram = (int) Math.pow(2, Math.round(Math.log(mi.totalMem / 1048576) / Math.log(2)));
            return ram;
        } catch (Exception e) {
            logger.log('e', "failed to get device RAM", e);
        }
        // -1 signals failure, for example when getMemoryInfo throws.
        return -1;
    }

    public static void populateAppInfo(Context context, DeviceInfo deviceInfo) {
        try {
            final PackageManager pManager = context.getPackageManager();
            final PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            // versionName is stored twice, once with versionCode and once alone as the name used
            // for the per-version launch key.
            deviceInfo.setAppVersion(pInfo.versionName, pInfo.versionCode);
            deviceInfo.setAppVersionName(pInfo.versionName);
            final ApplicationInfo aInfo = pInfo.applicationInfo;
            // this will cover the case we could not get the label related to our app info
            final CharSequence appName = (aInfo != null) ? pManager.getApplicationLabel(aInfo) : "unknown";
            if (appName != null) {
                deviceInfo.setAppName(appName.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On a lookup failure any fields set before the exception keep their values and the
            // rest stay untouched.
            logger.log('e', "could not retrieve PackageInfo for package %s", context.getPackageName());
        } catch (Resources.NotFoundException rnfe) {
            logger.log('e', "could not found resource string for app label");
        }
    }

    public static Display getDefaultDisplay(Context context) {
        final DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        final Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return display;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        final Display display = getDefaultDisplay(context);
        // Null is returned when no default display exists, which populateScreenInfo logs and
        // skips.
        if(display != null){
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return metrics;
        }else{
            return null;
        }
    }

    public static float getLogicalDeviceDensity(Context context) {
        // 160.0f is returned when the context, resources or metrics are missing.
        float density = 160.0f;
        if(context != null){
            final Resources res = context.getResources();
            if (res != null) {
                final DisplayMetrics displayMetrics = res.getDisplayMetrics();
                if ( displayMetrics != null ){
                    density = displayMetrics.density;
                }
            }
        }
        return density;
    }

    public static void populateScreenInfo(DeviceInfo deviceInfo,Context context) {
        final DisplayMetrics metrics = getDisplayMetrics(context);
        if(metrics != null){
            final int widthPixels = metrics.widthPixels;
            final int heightPixels = metrics.heightPixels;
            final float xDpi = metrics.xdpi;
            final float yDpi = metrics.ydpi;
            // Inches are pixels divided by dots per inch on each axis; e.g. 1080 px at 420 dpi is
            // 2.57 in and 2340 px at 420 dpi is 5.57 in, giving a diagonal of sqrt(2.57² + 5.57²)
            // ≈ 6.14 in by Pythagoras.
            final double horizontalInInches = widthPixels / xDpi;
            final double verticalInInches = heightPixels / yDpi;
            deviceInfo.setScreenHeightInches(roundTwoDecimals(verticalInInches));
            deviceInfo.setScreenWidthInches(roundTwoDecimals(horizontalInInches));
            deviceInfo.setScreenDiagonalInches(roundTwoDecimals(Math.sqrt((Math.pow(horizontalInInches, 2) + Math.pow(verticalInInches, 2)))));
        }else {
            logger.log('e',"failed to retrieve Display metrics");
        }
    }

    /**
     * Method checks if device running this code is an emulator.
     *
     * @return true if device is an emulator, otherwise false.
     */
    public static boolean isEmulator() {
        boolean emulator = false;
        try {
            final String model = android.os.Build.MODEL;
            // True if any of these build-property patterns matches; if reading a property throws,
            // false is returned after logging.
            emulator = model.contains("google_sdk")
                    || model.contains("Emulator")
                    || model.contains("Android SDK built for x86")
                    || android.os.Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
            return emulator;
        } catch (final Exception ignored) {
            logger.log('e', "Failed checking if device is emulator", ignored);
        }
        return emulator;
    }

    public static class Defaults {

    }

    /**
     * Check whether the device is in DayNight theme.
     * @param context the app context
     * @return true if app is in a dark theme
     */
    public static boolean isDarkMode(Context context) {
        // Masking uiMode keeps only the night bits, so other uiMode flags such as the device type
        // do not affect the result.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        return isDarkMode;
    }
    
    public static synchronized void resetDevice(Context context){
        // Refills every field, including the first-launch flags from ConfigStore, but only when an
        // instance already exists; before create it does nothing.
        if(deviceInfo!=null){
            DeviceFactory.populateDeviceInfo(context);
        }
    }
}
