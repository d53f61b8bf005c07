// Stand-in for a renamed library class (VideoRecordEvent): the members app/consent/ConsentStore use.
package video;

public class RecordingEvent {
  public RecordingEvent(Object options, Object stats) {}
}
