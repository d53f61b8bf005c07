// Stand-in for a renamed library class (Remote Config's ConfigContainer): the members app/consent/ConsentStore use.
package config;

public class ConfigContainer {
  public org.json.JSONArray rolloutsMetadata;
  public long templateVersion;
  public org.json.JSONObject configs;
}
