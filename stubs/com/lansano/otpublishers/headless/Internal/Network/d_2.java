// Stand-in for OneTrust's network request handler under its shrinker name: the members app/consent/ConsentStore use.
package com.lansano.otpublishers.headless.Internal.Network;

public class d_2 {
  public d_2(android.content.Context context) {}
  public void b(int kind, String url, String payload) {}
}
