// Stand-in for a renamed library interface; no member is called: the members app/dispatch/DispatchHolder use.
package app.sorting;

public interface Operation {
}
