// Stand-in for a renamed library interface (kotlin metadata's array argument visitor): the members app/delegate/TaggedDelegate use.
package annotations;

public interface AnnotationArrayArgumentVisitor {
}
