// Stand-in for the Play services measurement service listener.
package app.core;

public interface ServiceListener {
}
