// Stand-in for the consent SDK's renamed defaults holder (app.constraints.CacheKeyBuilder): label,
// description, language and link texts and an accent colour.
package app.constraints;

public class CacheKeyBuilder {
  public String labelText, descriptionText, languageText, linkValue, accentColor;
}
