/*
 * Delegates hashing of an int with a seed and salt to ExtensionRegistry.hashInt, keeping the
 * value, seed, salt order.
 */
package com.zalbetia.dxa.common.entity;

import hashing.ExtensionRegistry;

public abstract class IntHasher {
    public static int hash(int value, int seed, int salt) {
        return ExtensionRegistry.hashInt(value, seed, salt);
    }
}
