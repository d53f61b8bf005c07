// Stand-in for the Play services measurement trigger-service connection.
package app.core;

public final class ConnectionHolder {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
