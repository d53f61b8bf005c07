// Stand-in for a shrinker-named class (c_2) of the consent SDK: the item that a lifecycle observer
// is made for.
package com.google.android.gms.internal.measurement

class c_2
