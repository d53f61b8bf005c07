// Stand-in for the consent SDK's renamed configuration (config.ConfigSource): the text colour it sets.
package config;

public class ConfigSource {
  public String textColor;
}
