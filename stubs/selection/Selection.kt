// Stand-in for Compose foundation selection types under renamed names: SelectionState (the selecting flag
// PositionPolicy clears) and SelectionHandle.
package selection

class SelectionState {
    @JvmField var isSelecting: Boolean = false
}

interface SelectionHandle
