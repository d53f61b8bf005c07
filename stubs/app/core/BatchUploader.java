// Stand-in for the Play services measurement engagement uploader.
package app.core;

public final class BatchUploader {
    public boolean stopped;

    public void stop() {
        stopped = true;
    }
}
