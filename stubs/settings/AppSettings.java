// Stand-in for a renamed library class (Crashlytics' Settings): the members onetrust/support/OneTrustHelper use.
package settings;

public class AppSettings {
}
