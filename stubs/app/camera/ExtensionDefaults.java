// Stand-in for kotlin-reflect's TypeProjection (renamed), as a type.
package app.camera;

public class ExtensionDefaults {
}
