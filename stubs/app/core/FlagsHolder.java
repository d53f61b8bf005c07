// Stand-in for the measurement library's renamed flags holder (app.core.FlagsHolder): plain, holds no flags;
// and the Play services measurement flags that the receiver and its tasks read.
package app.core;

public final class FlagsHolder {
  public static final Object flags = new Object();
  public static final ConfigKey TRIGGER_NOTIFICATIONS = new ConfigKey("measurement.rb.attribution.enable_trigger_redaction", Boolean.TRUE);
  public static final ConfigKey batchUploadFlag = new ConfigKey("measurement.sgtm.batch.upload_on_backgrounded", Boolean.FALSE);
  public static final ConfigKey batchLatency = new ConfigKey("measurement.sgtm.batch.long_queuing_threshold", 14400000L);
  public static final ConfigKey triggerUriMaxAge = new ConfigKey("measurement.rb.attribution.max_trigger_uris_age", 0L);
  public static final ConfigKey uploadDelay = new ConfigKey("measurement.sgtm.upload.min_delay_after_broadcast", 1000L);
}
