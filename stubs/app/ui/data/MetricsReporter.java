// Stand-in for a renamed library class (Media3's metrics reporter): the members app/ui/data/RunnableTask use.
package app.ui.data;

public class MetricsReporter {
  public android.media.metrics.PlaybackSession metricsManager;
}
