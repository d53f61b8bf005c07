// Stand-in for a renamed library class (a CoroutineScope): the members app/consent/ConsentStore use.
package coroutines;

public class TaskScope {
}
