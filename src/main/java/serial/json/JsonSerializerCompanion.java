/*
 * Companion whose serializer() returns the shared JsonSerializerCompanionSerializer.INSTANCE
 * object.
 */
package serial.json;

public final class JsonSerializerCompanion {
   public final Lg.a_2 serializer() {
      return JsonSerializerCompanionSerializer.INSTANCE;
   }
}
