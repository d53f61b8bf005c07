package app.dispatch;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The carrier configuration notification channel, carrier_config_channel, made in three steps:
 * prepare, build, configure. Callers check for API 26 first.
 */
public final class NotificationChannels {
  public static final String CARRIER_CONFIG_CHANNEL_ID = "carrier_config_channel";

  private NotificationChannels() {}

  /** The step before building; the carrier channel needs nothing set up. */
  public static void prepare() {}

  public static NotificationChannel build() {
    return new NotificationChannel(CARRIER_CONFIG_CHANNEL_ID, "Carrier configuration", NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static void configure(NotificationChannel channel) {
    channel.setDescription("Carrier configuration changes");
  }
}
