/*
 * Suspending extension on SheetController that only delegates to its show method.
 */
package app.intercom.compose

suspend fun SheetController.scheduleCoroutine() {
    show()
}
