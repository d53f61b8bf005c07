/*
 * Singleton JSON null primitive. Its content is the literal text null and isString is false, so
 * the inherited toString also yields null. It serializes through JsonNullSerializer.
 */
package serial.json;

@Lg.g_2(
   with = JsonNullSerializer.class
)
public final class JsonNull extends JsonPrimitive {
   public static final JsonNull INSTANCE = new JsonNull();

   @Override
   public final String getContent() {
      return "null";
   }

   @Override
   public final boolean isString() {
      return false;
   }

   public final Lg.a_2 serializer() {
      return JsonNullSerializer.INSTANCE;
   }
}
