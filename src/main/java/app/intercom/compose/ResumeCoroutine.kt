/*
 * Suspending extension on SheetController that only delegates to its hide method.
 */
package app.intercom.compose

suspend fun SheetController.resumeCoroutine() {
    hide()
}
