// Stand-in for Compose layout types under renamed names that the selection continuations hold.
package app.ui.interop

class InteropLayout

class MeasureState
