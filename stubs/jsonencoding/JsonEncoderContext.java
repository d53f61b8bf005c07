// Stand-in for a renamed library class (Firebase's JSON encoder): the members app/dispatch/DispatchHolder use.
package jsonencoding;

public class JsonEncoderContext {
  public android.util.JsonWriter jsonWriter;
  public JsonEncoderContext(java.io.Writer writer, Object objectEncoders, Object valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {}
  public JsonEncoderContext add(Object value) { return null; }
  public void close() {}
}
