// Stand-in for a renamed library class (an androidx.collection set): the members app/core/TaskHandler use.
package collection;

public class CompactCollection {
  public CompactCollection(int capacity) {}
}
