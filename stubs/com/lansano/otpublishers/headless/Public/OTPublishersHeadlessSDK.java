// Stand-in for OneTrust's headless SDK entry: the members app/core/TaskHandler use.
package com.lansano.otpublishers.headless.Public;

public class OTPublishersHeadlessSDK {
  public OTPublishersHeadlessSDK(android.content.Context context) {}
  public boolean shouldShowBanner() { return false; }
}
