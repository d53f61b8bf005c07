// Stand-in for a renamed library class (the recorder's recording record): the members app/consent/ConsentStore use.
package video;

public class RecordingRecord {
  public Object outputOptions;
  public void dispatchEvent(RecordingEvent event) {}
}
