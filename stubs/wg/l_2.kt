// Stand-in for the shrunk Kotlin sequence helpers that the analytics SDK names (wg.l_2).
package wg

object l_2 {
    fun <T> o(sequence: Sequence<T>): List<T> = sequence.toList()
}
