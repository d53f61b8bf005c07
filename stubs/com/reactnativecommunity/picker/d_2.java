// Stand-in for a shrinker-named library interface; no member is called: the members app/core/TaskHandler use.
package com.reactnativecommunity.picker;

public interface d_2 {
}
