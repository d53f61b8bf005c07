// Stand-in for the shrunk bundleOf (renamed bundle.BundleFactory): a Bundle of string pairs.
package bundle

import android.os.Bundle

object BundleFactory {
    @JvmStatic
    fun of(vararg pairs: Pair<String, String>): Bundle = Bundle().apply { for ((k, v) in pairs) putString(k, v) }
}
