// Stand-in for kotlin-reflect's KotlinType (renamed), as a type.
package app.camera;

public class StandaloneInitContinuation {
}
