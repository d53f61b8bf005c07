/*
 * Mutable description of a media source: URI, name, MIME type and cache key.
 */
package app.playback.state;

import android.net.Uri;

public final class SourceInfo {
    public String mimeType;
    public String cacheKey;
    public Uri uri;
    public String name;
}
