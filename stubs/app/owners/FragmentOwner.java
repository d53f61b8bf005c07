// Stand-in for a library's fragment owner (renamed), as a type.
package app.owners;

public interface FragmentOwner {
}
