/*
 * Runtime-retained annotation that holds an array of name strings, readable at runtime.
 */
package serial.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
   String[] names();
}
