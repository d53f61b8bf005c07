// Stand-in for a renamed library interface: the members app/media/ObjectHolder use.
package datasource;

public interface StatsBucket {
  void onStatus(int status);
}
