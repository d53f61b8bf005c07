// Stand-in for Room's InvalidationTracker under a renamed package; the live data only holds it.
package tracker;

public class InvalidationTracker {}
