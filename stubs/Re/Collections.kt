// Stand-in for the shrunk Kotlin collection helpers that the analytics SDK names (Re.*).
package Re

object A_2 {
    fun q0(values: Collection<Any?>): List<Any?> = values.toList()
    fun V(list: List<Any?>): Any? = list.lastOrNull()
}

object r_2 {
    fun <T> c(element: T): List<T> = listOf(element)
}
