/*
 * Holds object content in a LinkedHashMap, so entries keep insertion order; callers fill it
 * directly.
 */
package serial.json;

import java.util.LinkedHashMap;

public final class JsonObjectBuilder {
   public final LinkedHashMap content = new LinkedHashMap<>();
}
