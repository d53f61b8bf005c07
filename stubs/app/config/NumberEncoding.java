// Stand-in for the Firebase encoders' integer encoding (renamed).
package app.config;

public enum NumberEncoding {
    DEFAULT
}
