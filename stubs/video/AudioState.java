// Stand-in for a renamed library enum (the recorder's audio states): the members app/consent/ConsentStore use.
package video;

public enum AudioState {
  INITIALIZING, IDLING, DISABLED, ENABLED, ERROR_ENCODER, ERROR_SOURCE, INACTIVE;
}
