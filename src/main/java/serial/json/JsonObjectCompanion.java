/*
 * Companion whose serializer() returns the shared JsonObjectSerializer.INSTANCE object.
 */
package serial.json;

public final class JsonObjectCompanion {
   public final Lg.a_2 serializer() {
      return JsonObjectSerializer.INSTANCE;
   }
}
