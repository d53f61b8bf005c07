// Stand-in for the checkout library's card configuration option AddressVisibility (shrinker-renamed).
package card

enum class AddressVisibility { HIDE }
