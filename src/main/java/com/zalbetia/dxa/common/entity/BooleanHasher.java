/*
 * Delegates hashing of a boolean with a seed and salt to Helpers.combineHashBoolean, passing the
 * value last.
 */
package com.zalbetia.dxa.common.entity;

import app.util.Helpers;

public abstract class BooleanHasher {
    public static int hash(boolean value, int seed, int salt) {
        return Helpers.combineHashBoolean(seed, salt, value);
    }
}
