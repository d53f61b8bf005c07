// Stand-in for a renamed library enum (CameraX extensions' versions): the members app/media/ObjectHolder use.
package extversion;

public enum VersionLevel {
  REQUIRED, LEGACY;
}
