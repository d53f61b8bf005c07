// Stand-in for the session-recording SDK's VisibilityFlags: how a sensitive view is recorded.
package com.soltefen.mobile;

public class VisibilityFlags {
  public enum TouchMode { HIDE_TOUCHES, SHOW_TOUCHES }

  private final TouchMode touchMode;
  private final boolean omitAnalytics;

  private VisibilityFlags(TouchMode touchMode, boolean omitAnalytics) {
    this.touchMode = touchMode;
    this.omitAnalytics = omitAnalytics;
  }

  public static VisibilityFlagsBuilder builder() {
    return new VisibilityFlagsBuilder();
  }

  public TouchMode getTouchState() {
    return touchMode;
  }

  public boolean isOmitAnalytics() {
    return omitAnalytics;
  }

  public static class VisibilityFlagsBuilder {
    private TouchMode touchMode = TouchMode.HIDE_TOUCHES;
    private boolean omitAnalytics;

    public VisibilityFlagsBuilder touchMode(TouchMode touchMode) {
      this.touchMode = touchMode;
      return this;
    }

    public VisibilityFlagsBuilder omitAnalytics() {
      omitAnalytics = true;
      return this;
    }

    public VisibilityFlags build() {
      return new VisibilityFlags(touchMode, omitAnalytics);
    }
  }
}
