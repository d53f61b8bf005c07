/*
 * Abstract root of JSON elements, annotated to serialize through JsonElementSerializer, with one
 * shared companion.
 */
package serial.json;

@Lg.g_2(
   with = JsonElementSerializer.class
)
public abstract class JsonElement {
   public static final JsonElementCompanion Companion = new JsonElementCompanion();
}
