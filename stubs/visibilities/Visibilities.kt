// Stand-in for kotlin-reflect's descriptor visibilities (renamed): the base class, the built-in
// visibilities the Java ones compare against, and their ordering.
package visibilities

abstract class Visibility(val name: String, val isPublicAPI: Boolean) {
    open fun normalize(): Visibility = this

    open val internalDisplayName: String
        get() = name

    protected open fun compareTo(visibility: Visibility): Int? = VisibilityUtils.compare(this, visibility)
}

class PrivateVisibility private constructor() : Visibility("private", false) {
    companion object {
        @JvmField
        val PRIVATE = PrivateVisibility()
    }
}

class LocalVisibility private constructor() : Visibility("local", false) {
    companion object {
        @JvmField
        val LOCAL = LocalVisibility()
    }
}

class ProtectedVisibility private constructor() : Visibility("protected", true) {
    companion object {
        @JvmField
        val PROTECTED = ProtectedVisibility()
    }
}

class InternalVisibility private constructor() : Visibility("internal", false) {
    companion object {
        @JvmField
        val INTERNAL = InternalVisibility()
    }
}

object VisibilityUtils {
    /** Higher is more visible; protected and internal are not comparable. */
    val ordering: Map<Visibility, Int> = mapOf(
        PrivateVisibility.PRIVATE to 0,
        LocalVisibility.LOCAL to 0,
        ProtectedVisibility.PROTECTED to 1,
        InternalVisibility.INTERNAL to 1,
    )

    fun compare(first: Visibility, second: Visibility): Int? {
        if (first === second) return 0
        val a = ordering[first] ?: return null
        val b = ordering[second] ?: return null
        return if (a == b) null else a - b
    }
}
