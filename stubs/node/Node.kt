// Stand-in for Compose ui node types under renamed names (ContentNode: Modifier.Node; Measurable and
// Attachable: node interfaces). contextmenu's nodes call none of their members.
package node

abstract class ContentNode

interface Measurable

interface Attachable
