// Stand-in for a renamed bottom-sheet behaviour (layout.ViewRectOffset): plain, it keeps the state
// it is set to (3 is expanded).
package layout

class ViewRectOffset {
    private var current = 4

    fun getState() = current

    fun setState(state: Int) {
        current = state
    }
}
