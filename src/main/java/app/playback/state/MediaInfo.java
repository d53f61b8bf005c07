/*
 * Mutable bag of media descriptors; fields start at Java defaults.
 */
package app.playback.state;

public final class MediaInfo {
    public String album;
    public boolean isLive;
    public int durationSeconds;
    public String artist;
    public String title;
}
