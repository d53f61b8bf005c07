/*
 * Mutable bag of public JSON settings with no logic. Callers set the flags, indent, discriminator
 * mode, discriminator name and module directly.
 */
package serial.json;

public final class JsonBuilder {
   public boolean encodeDefaults;
   public boolean ignoreUnknownKeys;
   public boolean isLenient;
   public boolean allowStructuredMapKeys;
   public String prettyPrintIndent;
   public ClassDiscriminatorMode classDiscriminatorMode;
   public boolean useAlternativeNames;
   public String discriminator;
   public l8.b_2 serializersModule;
}
