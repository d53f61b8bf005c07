// Stand-in for the Play services measurement upload config.
package app.core;

public final class MeasurementConfig {
}
