// Stand-in for a renamed library class (OneTrust's payload store): the members app/consent/ConsentStore use.
package payloads;

public final class PayloadStore {
  public static void save(org.json.JSONObject payload, android.content.SharedPreferences.Editor editor, String key) {}
}
