// Stand-in for the checkout library's card configuration option DeliveryVisibility (shrinker-renamed).
package card

enum class DeliveryVisibility { HIDE }
