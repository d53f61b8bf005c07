// Stand-in for a library's UI config (renamed), as a type.
package app.ui2;

public class UiConfig {
}
