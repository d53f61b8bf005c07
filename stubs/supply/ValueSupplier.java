// Stand-in for a renamed library interface: the members legacy/text/LegacyTextDelegate use.
package supply;

public interface ValueSupplier {
}
