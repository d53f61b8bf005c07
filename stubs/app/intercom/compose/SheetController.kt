// Stand-in for the messaging SDK's sheet state (Compose's sheet controller), which the coroutine
// pieces show and hide.
package app.intercom.compose

interface SheetController {
    suspend fun show()

    suspend fun hide()
}
