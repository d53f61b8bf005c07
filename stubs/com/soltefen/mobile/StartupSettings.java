// Stand-in for the session-recording SDK's StartupSettings: what a session starts with, made by its
// builder; the settings given (with the builder's defaults) are the session's configuration.
package com.soltefen.mobile;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartupSettings {
  final Map<String, Object> configuration;
  final Context applicationContext;

  private StartupSettings(Map<String, Object> configuration, Context applicationContext) {
    this.configuration = configuration;
    this.applicationContext = applicationContext;
  }

  public static class StartupSettingsBuilder {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private Context applicationContext;

    private StartupSettingsBuilder() {
      values.put("hybridMode", false);
      values.put("internalConfigurationPolicy", false);
      values.put("screensToExclude", new ArrayList<String>());
      values.put("nativeScreenDetection", true);
      values.put("monitorSessionRatio", 100);
    }

    public static StartupSettingsBuilder aSettingsBuilder() {
      return new StartupSettingsBuilder();
    }

    private StartupSettingsBuilder with(String key, Object value) {
      values.put(key, value);
      return this;
    }

    public StartupSettingsBuilder withReportUrl(String url) { return with("reportUrl", url); }
    public StartupSettingsBuilder withAppId(String appId) { return with("appId", appId); }
    public StartupSettingsBuilder withSDKType(String sdkType) { return with("sdkType", sdkType); }
    public StartupSettingsBuilder withCuid(String cuid) { return with("cuid", cuid); }
    public StartupSettingsBuilder hybridMode() { return with("hybridMode", true); }
    public StartupSettingsBuilder setInternalConfigurationPolicy() { return with("internalConfigurationPolicy", true); }
    public StartupSettingsBuilder withScreensToExclude(List<String> screens) { return with("screensToExclude", new ArrayList<>(screens)); }
    public StartupSettingsBuilder disableNativeScreenDetection() { return with("nativeScreenDetection", false); }
    public StartupSettingsBuilder withMonitorSessionRatio(int ratio) { return with("monitorSessionRatio", ratio); }

    /** The stand-in records no screens, so the activity is not kept. */
    public StartupSettingsBuilder withActivityCtx(Activity activity) {
      return this;
    }

    public StartupSettingsBuilder withApplicationCtx(Context context) {
      applicationContext = context;
      return this;
    }

    public StartupSettings build() {
      return new StartupSettings(new LinkedHashMap<>(values), applicationContext);
    }
  }
}
