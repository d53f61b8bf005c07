package app.parcel;

import android.os.Parcel;

import app.remote.RemoteInterface;

public abstract class BinderParcelWriter {
    static {
        // Touches the class loader; the result is not used.
        BinderParcelWriter.class.getClassLoader();
    }

    /**
     * binder must be non-null, because asBinder is called on it directly.
     */
    public static void writeBinder(Parcel dest, RemoteInterface binder) {
        dest.writeStrongBinder(binder.asBinder());
    }
}
