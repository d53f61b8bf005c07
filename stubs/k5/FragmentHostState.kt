// Stand-in for the shrunk scrolling pager class that the analytics SDK counts as scrollable.
package k5

import android.content.Context
import android.view.ViewGroup

abstract class FragmentHostState(context: Context) : ViewGroup(context)
