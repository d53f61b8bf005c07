// Stand-in for Yoga's YogaNodeJNIBase: the native node pointer.
package com.facebook.yoga;

public abstract class YogaNodeJNIBase {
    public long mNativePointer;

    public YogaNodeJNIBase(long nativePointer) {
        this.mNativePointer = nativePointer;
    }
}
