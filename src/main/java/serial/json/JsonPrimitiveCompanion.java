/*
 * Companion whose serializer() returns the shared JsonPrimitiveSerializer.INSTANCE object.
 */
package serial.json;

public final class JsonPrimitiveCompanion {
   public final Lg.a_2 serializer() {
      return JsonPrimitiveSerializer.INSTANCE;
   }
}
