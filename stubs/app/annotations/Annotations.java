// Stand-in for kotlin-reflect's Annotations (renamed), as a type.
package app.annotations;

public interface Annotations {
}
