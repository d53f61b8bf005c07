/*
 * Abstract base type that adds no members of its own to ResourceHandle.
 */
package androidx.room;

import handles.ResourceHandle;

public abstract class z_2 implements ResourceHandle {}
