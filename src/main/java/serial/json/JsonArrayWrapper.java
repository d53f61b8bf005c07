/*
 * Concrete wrapper that passes its configuration and module arguments unchanged to
 * AbstractJsonWrapper.
 */
package serial.json;

public final class JsonArrayWrapper extends AbstractJsonWrapper {
   public JsonArrayWrapper(JsonConfiguration configuration, l8.b_2 serializersModule) {
      super(configuration, serializersModule);
   }
}
