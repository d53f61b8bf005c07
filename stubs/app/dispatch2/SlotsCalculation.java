// Stand-in for Compose's LazyGridSlotsProvider (renamed), as a type.
package app.dispatch2;

public interface SlotsCalculation {
}
