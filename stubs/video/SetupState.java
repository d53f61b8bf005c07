// Stand-in for a renamed library enum (the encoder session states): the members app/consent/ConsentStore use.
package video;

public enum SetupState {
  NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY, RELEASED;
}
