// Stand-in for the Firebase encoders' integer encoding (renamed).
package app.ui;

public enum ConfigApplyContinuation {
    DEFAULT
}
