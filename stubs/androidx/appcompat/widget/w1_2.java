// Stand-in for appcompat's TooltipCompat API 26 helper (shrinker's name).
package androidx.appcompat.widget;

public final class w1_2 {
    public static void a(android.view.View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
