// Stand-in for a renamed library interface (storage.StackTraceFilter): trims a stack trace.
package storage;

public interface StackTraceFilter {
  StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
