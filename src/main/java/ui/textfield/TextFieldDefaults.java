/*
 * Exposes TextFieldDefaultsImpl.INSTANCE through one static field for shared access to the
 * defaults.
 */
package ui.textfield;

public abstract class TextFieldDefaults {
   public static final TextFieldDefaultsImpl defaultInstance = TextFieldDefaultsImpl.INSTANCE;
}
