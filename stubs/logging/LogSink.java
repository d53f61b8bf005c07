// Stand-in for EventBus's renamed logger interface (logging.LogSink).
package logging;

import java.util.logging.Level;

public interface LogSink {
  void log(Level level, String message);

  void log(Level level, String message, Throwable throwable);
}
