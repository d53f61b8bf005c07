// Stand-in for Play services' DynamiteModule version lookup (renamed): no module is bundled here, so 0.
package app.modules;

public final class ModuleVersions {
    public static int getLocalVersion(android.content.Context context, String moduleId) {
        return 0;
    }
}
