// Stand-in for a renamed library exception (Remote Config's): the members app/consent/ConsentStore use.
package errors;

public class ConfigParseException extends Exception {
  public ConfigParseException(String message, Throwable cause) {}
}
