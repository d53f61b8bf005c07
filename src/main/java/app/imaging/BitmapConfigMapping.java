/*
 * Switch table from Bitmap.Config ordinal to case numbers 1 to 7, in the listed order from
 * ARGB_8888 to HARDWARE; configs not listed keep 0.
 */
package app.imaging;

import android.graphics.Bitmap;

public abstract class BitmapConfigMapping {
    public static final int[] $SwitchMap$android$graphics$Bitmap$Config;

    static {
        int[] map = new int[Bitmap.Config.values().length];
        try {
            map[Bitmap.Config.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Bitmap.Config.ALPHA_8.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Bitmap.Config.ARGB_4444.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Bitmap.Config.RGB_565.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Each lookup has its own try block, so a config missing on the running Android
            // release throws NoSuchFieldError, leaves its slot 0, and does not stop the later
            // entries.
            map[Bitmap.Config.RGBA_F16.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Bitmap.Config.RGBA_1010102.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Bitmap.Config.HARDWARE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Bitmap$Config = map;
    }
}
