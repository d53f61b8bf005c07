/*
 * Contract for types that can turn themselves into a JsonElement through toJsonElement.
 */
package serial.json;

public interface JsonElementConvertible extends Og.c_2, Og.a_2 {
   JsonElement toJsonElement();
}
