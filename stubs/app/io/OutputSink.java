// Stand-in for a renamed library output that strings are written to.
package app.io;

public interface OutputSink {
  void writeString(String value);
}
