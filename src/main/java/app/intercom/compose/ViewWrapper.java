/*
 * Holds one Android View, fixed at construction as a public final field.
 */
package app.intercom.compose;

import android.view.View;

public final class ViewWrapper {

    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
