// Stand-in for a renamed library class (Remote Config's ConfigCacheClient): the members app/consent/ConsentStore use.
package config;

public class ConfigCache {
  public ConfigContainer peek() { return null; }
}
