/*
 * Abstract base type that adds no members of its own to ResourceHandle.
 */
package androidx.room;

import handles.ResourceHandle;

public abstract class b_2 implements ResourceHandle {}
