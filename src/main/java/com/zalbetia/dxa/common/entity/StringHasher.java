/*
 * Delegates hashing of a string to Helpers.combineHashString, passing seed and salt before the
 * value.
 */
package com.zalbetia.dxa.common.entity;

import app.util.Helpers;

public abstract class StringHasher {
    public static int hash(String value, int seed, int salt) {
        return Helpers.combineHashString(seed, salt, value);
    }
}
