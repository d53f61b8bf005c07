// Stand-in for a library's view attach state (renamed).
package app.attach;

public enum AttachState {
    DETACHED, ATTACHED
}
