// Stand-in for the Compose singleton that contextmenu.ValueNode gives as its default value.
package contextmenu

object ConfigApplyContinuation
