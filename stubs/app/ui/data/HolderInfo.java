// Stand-in for a renamed library class (RecyclerView's ItemHolderInfo): the members app/core/TaskHandler use.
package app.ui.data;

public class HolderInfo {
}
