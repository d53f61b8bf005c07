// Stand-in for Compose foundation's EditingBuffer under its shrinker name D4.e_2, as a type only.
package D4;

public class e_2 {}
