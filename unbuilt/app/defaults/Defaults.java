/*
 * Loading the class runs one registration through C0_2.c; sConfig is volatile so a value written
 * by one thread is seen by others.
 */
package app.defaults;

import B7.c_2;

import L.a_2;

import androidx.camera.core.impl.C0_2;

import app.config.z5_2;

public abstract class Defaults {
    public static volatile c_2 sConfig;

    static {
        C0_2.c.a(z5_2.a(), new a_2(0));
    }
}
