/*
 * Abstract JSON primitive whose subclasses supply content text and a string flag. toString returns
 * getContent() as is, adding no quotes.
 */
package serial.json;

@Lg.g_2(
   with = JsonPrimitiveSerializer.class
)
public abstract class JsonPrimitive extends JsonElement {
   public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

   public abstract String getContent();

   public abstract boolean isString();

   @Override
   public String toString() {
      return this.getContent();
   }
}
