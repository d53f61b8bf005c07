// Stand-in for a renamed library class (an image source holder): the members app/ui/data/RunnableTask uses.
package app.media;

import java.util.Map;

public class SourceHolder {
  public Tracker tracker;

  public static class Tracker {
    public Map bundles;
  }
}
