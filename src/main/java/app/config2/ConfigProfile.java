/*
 * Defines eighteen shared profiles, all created once when the class initializes: six pass true and
 * twelve pass false. The constructor keeps no state. Its only effects are the objects it creates
 * and, in the true branch, one lookup. Initializing the class therefore runs each branch several
 * times.
 */
package app.config2;

import gh.h_2;

import hh.f_2;
import hh.g_2;
import hh.j_2;

public final class ConfigProfile implements gh.b_2 {
    public static final ConfigProfile PROFILE_SMALL = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_MEDIUM = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_LARGE = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_XLARGE = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_COMPACT = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_WIDE = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_NARROW = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_DENSE = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_SPARSE = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_SECURE = new ConfigProfile(true);
    public static final ConfigProfile PROFILE_TRUSTED = new ConfigProfile(true);
    public static final ConfigProfile PROFILE_PRIVATE = new ConfigProfile(true);
    public static final ConfigProfile PROFILE_PUBLIC = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_ROOTED = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_LOCAL = new ConfigProfile(false);
    public static final ConfigProfile PROFILE_REMOTE = new ConfigProfile(true);
    public static final ConfigProfile PROFILE_SHARED = new ConfigProfile(true);
    public static final ConfigProfile PROFILE_DEFAULT = new ConfigProfile(true);

    public ConfigProfile(boolean scope) {
        // The true branch needs h_2.c.get() to return non-null. Otherwise getClass throws
        // NullPointerException, and class initialization fails for every profile.
        if (scope) {
            new f_2();
            new g_2(1);
            h_2.c.get().getClass();
        } else {
            new j_2(128);
            // hh.h_2 here is a different class from the imported gh h_2 used in the other branch.
            new hh.h_2(256);
            new hh.h_2(512);
        }
    }
}
