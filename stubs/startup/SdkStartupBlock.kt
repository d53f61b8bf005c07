// Stand-in for a shrinker-merged observer target: takes each value observed.
package startup

interface SdkStartupBlock {
  fun onValue(value: Any?)
}
