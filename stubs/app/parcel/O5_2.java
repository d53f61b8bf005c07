// Stand-in for the shrunk drawable lookup (app.parcel.O5_2, as ContextCompat.getDrawable).
package app.parcel;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class O5_2 {
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
