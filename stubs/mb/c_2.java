// Stand-in for Play Core's ReviewManager (shrinker's name).
package mb;

public interface c_2 {}
