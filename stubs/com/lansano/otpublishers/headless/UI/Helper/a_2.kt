// Stand-in for the consent SDK's lifecycle observer (shrinker-named a_2) for an item.
package com.lansano.otpublishers.headless.UI.Helper

import androidx.lifecycle.LifecycleObserver
import com.google.android.gms.internal.measurement.c_2

class a_2(val item: c_2) : LifecycleObserver
