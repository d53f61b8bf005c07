/*
 * Layout node whose native pointer is handed to the base class; finalizing the node releases that
 * native node through JNI.
 */
package app.layout;

import com.facebook.yoga.YogaNative;
import com.facebook.yoga.YogaNodeJNIBase;

public final class YogaNode extends YogaNodeJNIBase {
    @Override
    public final void finalize() throws Throwable {
        try {
            long pointer = this.mNativePointer;
            if (pointer != 0L) {
                // Clearing the pointer before the JNI call means a repeated finalize finds 0 and
                // does nothing.
                this.mNativePointer = 0L;
                YogaNative.jni_YGNodeFinalizeJNI(pointer);
            }
        } finally {
            super.finalize();
        }
    }

    public YogaNode(long nativePointer) {
        super(nativePointer);
    }
}
