/*
 * Delegates hashing of a long to ExtensionRegistry.hashLong, reordering arguments so seed and salt
 * come first.
 */
package com.zalbetia.dxa.common.entity;

import hashing.ExtensionRegistry;

public abstract class LongHasher {
    public static int hash(long value, int seed, int salt) {
        return ExtensionRegistry.hashLong(seed, salt, value);
    }
}
