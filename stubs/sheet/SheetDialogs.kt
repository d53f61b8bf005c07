// Stand-in for the consent SDK's bottom-sheet dialog and dialog fragment (renamed package sheet):
// plain AppCompat dialogs.
package sheet

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment

class SheetDialog(context: Context) : AppCompatDialog(context)

open class SheetDialogFragment : AppCompatDialogFragment()
