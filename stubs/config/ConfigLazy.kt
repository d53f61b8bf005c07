// Stand-in for the shrunk Kotlin lazy factory that the analytics SDK names (config.ConfigLazy).
package config

object ConfigLazy {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
