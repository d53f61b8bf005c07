// Stand-in for a renamed library interface (kotlin metadata's array argument visitor): the members app/media/ObjectHolder use.
package metadata;

public interface ArrayElementVisitor {
}
