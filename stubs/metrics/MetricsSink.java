// Stand-in for a renamed library interface (metrics.MetricsSink), as a type only.
package metrics;

public interface MetricsSink {}
