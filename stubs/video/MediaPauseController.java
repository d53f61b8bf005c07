// Stand-in for react-native-video's player view (shrinker's name), as far as media-control
// broadcasts pause and resume it.
package video;

public class MediaPauseController {
  public boolean paused;

  public void setPausedModifier(boolean paused) {
    this.paused = paused;
  }
}
