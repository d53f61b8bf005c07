/*
 * Immutable composite key: the constructor copies five values from a CacheKeyBuilder, and equals
 * and hashCode both use exactly those five values. Two keys built from equal values therefore
 * match in hash-based maps and sets.
 */
package app.config;

import builders.CacheKeyBuilder;

import com.google.android.gms.common.internal.Objects;

public final class CacheKey {
    public final SourceInfo sourceId;
    public final Boolean flagged;
    public final CacheConfig config;
    public final Metrics first;
    public final Metrics second;

    /**
     * Each builder field is cast as it is copied, so a builder holding a value of another type
     * fails here with ClassCastException.
     */
    public CacheKey(CacheKeyBuilder cacheKeyBuilder) {
        this.sourceId = (SourceInfo) cacheKeyBuilder.sourceId;
        this.flagged = (Boolean) cacheKeyBuilder.flagged;
        this.config = (CacheConfig) cacheKeyBuilder.config;
        this.first = (Metrics) cacheKeyBuilder.first;
        this.second = (Metrics) cacheKeyBuilder.second;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        return Objects.equal(this.sourceId, cacheKey.sourceId) && Objects.equal(this.flagged, cacheKey.flagged) && Objects.equal(this.config, cacheKey.config) && Objects.equal(this.first, cacheKey.first) && Objects.equal(this.second, cacheKey.second);
    }

    public final int hashCode() {
        // The two null slots are the same for every key, so they never break agreement between
        // hashCode and equals.
        return Objects.hashCode(this.sourceId, null, this.flagged, null, this.config, this.first, this.second);
    }
}
