/*
 * Companion whose serializer() returns the shared JsonElementSerializer.INSTANCE object.
 */
package serial.json;

public final class JsonElementCompanion {
   public final Lg.a_2 serializer() {
      return JsonElementSerializer.INSTANCE;
   }
}
