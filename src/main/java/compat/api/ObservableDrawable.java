package compat.api;

import android.graphics.drawable.Drawable;

/**
 * A drawable that also receives callbacks from the drawable it wraps.
 */
public abstract class ObservableDrawable extends Drawable implements Drawable.Callback, WrappedDrawable {
    
    /**
     * Subclasses set the drawable they wrap.
     */
    public abstract void attachDrawable(final Drawable drawable);
    
}
