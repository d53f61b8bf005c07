// Stand-in for a renamed library class (Firebase's JSON encoder config): the members app/dispatch/DispatchHolder use.
package jsonencoding;

public class JsonEncoderConfig {
  public Object objectEncoders;
  public Object valueEncoders;
  public Object fallbackEncoder;
  public boolean ignoreNullValues;
}
