// Stand-in for appcompat's TooltipCompatHandler (shrinker's name): the pending and active handlers and their anchors.
package androidx.appcompat.widget;

public final class y1_2 {
    public static y1_2 k;
    public static y1_2 x;
    public final android.view.View a;
    public final CharSequence text;

    public y1_2(android.view.View anchor, CharSequence text) {
        this.a = anchor;
        this.text = text;
        anchor.setLongClickable(true);
    }

    public static void b(y1_2 handler) {
        k = handler;
    }

    public void a() {
        if (x == this) {
            x = null;
        }
    }
}
