/*
 * Immutable result that pairs a CacheKey with a sample count and summary statistics, cast and
 * copied from a ResultBuilder.
 */
package app.config;

public final class MetricsResult {
    public final CacheKey key;
    public final Integer count;
    public final SummaryStats summary;

    public MetricsResult(ResultBuilder resultBuilder) {
        this.key = (CacheKey) resultBuilder.key;
        this.count = (Integer) resultBuilder.count;
        this.summary = (SummaryStats) resultBuilder.summary;
    }
}
