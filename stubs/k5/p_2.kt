// Stand-in for the shrunk ViewPager2 class that the analytics SDK looks for among a fragment's views.
package k5

import android.content.Context
import android.view.ViewGroup

abstract class p_2(context: Context) : ViewGroup(context)
