// Stand-in for a renamed library class (Crashlytics' Settings): the members app/dispatch/DispatchHolder use.
package settings;

public class Settings {
}
