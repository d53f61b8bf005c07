/*
 * Owns a native Yoga config handle in nativePointer and frees it through JNI when the object is
 * finalized.
 */
package app.layout;

import com.facebook.yoga.YogaNative;

public final class YogaConfig extends SettableController {
    public long nativePointer;

    @Override
    public final void finalize() throws Throwable {
        try {
            long pointer = this.nativePointer;
            if (pointer != 0L) {
                // Zeroed before the free, so a second finalize sees 0 and skips freeing again.
                this.nativePointer = 0L;
                YogaNative.jni_YGConfigFreeJNI(pointer);
            }
        } finally {
            super.finalize();
        }
    }
}
