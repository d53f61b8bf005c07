// Stand-in for a renamed image-library fetch result (network.ConnectionResult): a kind and its open connection.
package network;

public final class ConnectionResult {
  public final int kind;
  public final Object connection;

  public ConnectionResult(int kind, Object connection) {
    this.kind = kind;
    this.connection = connection;
  }
}
