// Stand-in for a renamed library class (react-native-screens' search bar): the members app/dispatch/DispatchHolder use.
package search;

public class SearchBarView {
  public int surfaceId;
  public int id;
  public void dispatchEvent(Object event) {}
}
