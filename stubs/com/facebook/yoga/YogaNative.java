// Stand-in for Yoga's JNI bindings: no native library here, so freeing and finalizing do nothing.
package com.facebook.yoga;

public final class YogaNative {
    public static void jni_YGConfigFreeJNI(long nativePointer) {
    }

    public static void jni_YGNodeFinalizeJNI(long nativePointer) {
    }
}
