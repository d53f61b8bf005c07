// Stand-in for a renamed library class (concurrent-futures' Completer): the members app/media/ObjectHolder use.
package futures;

public class ResultCallback {
}
