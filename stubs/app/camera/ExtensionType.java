// Stand-in for kotlin-reflect's empty TypeSubstitution (renamed): substitutes nothing.
package app.camera;

public final class ExtensionType extends TypeSubstitution {
    @Override
    public ExtensionDefaults getProjection(StandaloneInitContinuation projection) {
        return null;
    }
}
