// Stand-in for the shrinker-named member h(Fragment) of the fragment library's transaction, which
// MultiActionClickListener calls before showing a dialog; its body is not here: plain, it leaves
// the transaction as it is.
package com.lansano.otpublishers.headless.Internal.syncnotif

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

internal fun FragmentTransaction.h(fragment: Fragment): FragmentTransaction = this
