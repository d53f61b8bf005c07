// Stand-in for the measurement library's renamed flags holder (app.core.FlagsHolder): plain, holds no flags.
package app.core;

public final class FlagsHolder {
  public static final Object flags = new Object();
}
