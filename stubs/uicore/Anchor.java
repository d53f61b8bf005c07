// Stand-in for Compose's Shape (renamed), as a type.
package uicore;

public interface Anchor {
}
