// Stand-in for the checkout library's Environment (shrinker-renamed): the test or live platform.
package core

enum class Environment { TEST, LIVE }
