// Stand-in for Compose's Modifier.Node (renamed), as a base type.
package ui.modifier;

public abstract class ModifierNode {
}
