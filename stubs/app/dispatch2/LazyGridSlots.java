// Stand-in for Compose's LazyGridSlots (renamed), as a type.
package app.dispatch2;

public class LazyGridSlots {
}
