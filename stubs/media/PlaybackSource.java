// Stand-in for ExoPlayer's media source (renamed media.PlaybackSource); no member is called.
package media;

public interface PlaybackSource {}
