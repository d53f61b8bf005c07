// Stand-in for a renamed library class (an analytics sample): the members app/ui/data/RunnableTask use.
package app.ui.data;

public class SampleSet {
  public SampleSet(long timestamp, String message, int kind) {}
}
