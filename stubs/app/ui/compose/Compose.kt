// Stand-in for Compose runtime/lazy-layout types under renamed names: Holder (held by contextmenu.ValueNode),
// SdkStartupBlock (a measured line: its items and offset) and StandaloneInitContinuation (an item and its score).
package app.ui.compose

class Holder

class SdkStartupBlock(@JvmField val items: List<StandaloneInitContinuation>, @JvmField val offset: Int)

class StandaloneInitContinuation(@JvmField val score: Int)
