// Stand-in for a renamed library interface (app.core.ValueSupplier): supplies a value.
package app.core;

public interface ValueSupplier {
  Object produceValue();
}
