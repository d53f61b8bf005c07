package app.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public abstract class TooltipTextHelper {
    public static void setTooltipText(View view, CharSequence tooltipText) {
        // API 26 and later use the platform tooltip path, and none of the handler bookkeeping
        // below runs.
        if (Build.VERSION.SDK_INT >= 26) {
            androidx.appcompat.widget.w1_2.a(view, tooltipText);
            return;
        }
        androidx.appcompat.widget.y1_2 pendingHandler = androidx.appcompat.widget.y1_2.k;
        // Clears a pending handler only when it belongs to this view.
        if (pendingHandler != null && pendingHandler.a == view) {
            androidx.appcompat.widget.y1_2.b(null);
        }
        // Empty or null text removes the tooltip. It hides an active one on this view and drops
        // its listeners.
        if (TextUtils.isEmpty(tooltipText)) {
            androidx.appcompat.widget.y1_2 activeHandler = androidx.appcompat.widget.y1_2.x;
            if (activeHandler != null && activeHandler.a == view) {
                activeHandler.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new androidx.appcompat.widget.y1_2(view, tooltipText);
    }
}
