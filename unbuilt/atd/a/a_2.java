/*
 * Tag 0 passes the stored object and the dialog to getAdditionalDetails.a; any other tag runs the
 * stored object as an ActionCallback.
 */
package atd.a;

import android.content.DialogInterface;

// Dismiss listener shared by two callers; {@link #a} selects which action runs.
public final class a_2 implements DialogInterface.OnDismissListener {

    public final int a;

    public final Object b;

    public a_2(int i, Object object) {
        this.a = i;
        this.b = object;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.a;
        Object o = this.b;
        switch (i) {
            case 0:
                // b must be a getAdditionalDetails here, or the cast throws ClassCastException.
                getAdditionalDetails.a((getAdditionalDetails) o, dialogInterface);
                return;
            default:
                ((callbacks.ActionCallback) o).invoke();
                return;
        }
    }

}
