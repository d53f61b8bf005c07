// Stand-in for the checkout library's card configuration option ConfigOption (shrinker-renamed).
package card

enum class ConfigOption { DEFAULT }
