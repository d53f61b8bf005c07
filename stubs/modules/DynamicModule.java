// Stand-in for a renamed library class (Play services' DynamiteModule): the members legacy/text/LegacyTextDelegate use.
package modules;

public class DynamicModule {
  public static Object preferRemote;
  public static DynamicModule load(android.content.Context context, Object policy, String moduleId) { return null; }
  public android.os.IBinder instantiate(String className) { return null; }
}
