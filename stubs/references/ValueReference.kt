// Stand-in for a Kotlin property reference type (renamed references.ValueReference): a Function with get().
package references

interface ValueReference : Function<Any?> {
    fun get(): Any?
}
