// Stand-in for a renamed library class (measurement's service): the members app/core/TaskHandler uses.
package app.core;

import android.os.Bundle;
import android.util.SparseArray;

public class MeasurementService {
  public State persistedState;
  public Config config;
  public Log log;

  public static void ensureStateReady(Object state) {}

  public static void ensureLoggerReady(Object log) {}

  public Identity identity() {
    return null;
  }

  public static class State {
    public Store uriStore;

    public SparseArray uriSources() {
      return null;
    }
  }

  public static class Store {
    public void save(Bundle bundle) {}
  }

  public static class Config {
    public boolean isEnabled(Object appId, Object flag) {
      return false;
    }
  }

  public static class Log {
    public Level warning;
    public Level error;
  }

  public static class Level {
    public void log(Object arg, Object arg2, String message) {}

    public void logFormatted(String message, Object arg, Object arg2, Object arg3) {}
  }

  public static class Identity {
    public String appId() {
      return null;
    }
  }
}
