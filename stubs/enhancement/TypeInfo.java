// Stand-in for a renamed library class (kotlin-reflect's): the members app/core/TaskHandler use.
package enhancement;

public class TypeInfo {
}
