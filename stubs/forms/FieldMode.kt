// Stand-in for the checkout library's card field mode option (shrinker-renamed).
package forms

enum class FieldMode { NONE }
