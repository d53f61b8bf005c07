// Stand-in for the shrinker-named class z3.w_2, as a type only.
package z3;

public class w_2 {}
