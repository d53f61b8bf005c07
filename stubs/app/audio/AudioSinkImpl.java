// Stand-in for Media3's DefaultAudioSink (renamed): the lock and count of its pending AudioTrack releases.
package app.audio;

public final class AudioSinkImpl {
    public static final Object releaseExecutorLock = new Object();
    public static int pendingReleaseCount;
}
