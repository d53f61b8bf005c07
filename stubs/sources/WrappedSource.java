// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package sources;

public class WrappedSource implements datasource.FragmentHostState {
  public WrappedSource(holders.MultiHolder holder) {}
}
