// Stand-in for Kotlin's Unit as kotlin-reflect's scope walker returns it (renamed).
package results

object EmptyResult
