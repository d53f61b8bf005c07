// Stand-in for a renamed library enum (the recorder's states): the members app/consent/ConsentStore use.
package video;

public enum RecorderState {
  CONFIGURING, PENDING_RECORDING, PENDING_PAUSED, IDLING, RECORDING, PAUSED, STOPPING, RESETTING, ERROR;
}
