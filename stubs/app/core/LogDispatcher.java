// Stand-in for a renamed library class (a log dispatcher): the members app/media/ObjectHolder use.
package app.core;

public class LogDispatcher extends legacy.text.ServiceHolder {
}
