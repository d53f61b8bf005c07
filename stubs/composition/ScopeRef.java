// Stand-in for a renamed library class (Compose's RecomposeScope): the members app/core/TaskHandler use.
package composition;

public class ScopeRef {
}
