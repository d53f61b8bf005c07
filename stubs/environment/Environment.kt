// Stand-in for the checkout library's Environment under its second shrinker name: the same class as
// core.Environment.
package environment

typealias Environment = core.Environment
