// Stand-in for a library's connectivity check (renamed).
package network;

public interface ConnectionMonitor {
    boolean isConnected();
}
