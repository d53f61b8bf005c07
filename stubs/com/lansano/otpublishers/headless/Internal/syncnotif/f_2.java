// Stand-in for the consent SDK's shrinker-named holder f_2: e holds its styling JSON.
package com.lansano.otpublishers.headless.Internal.syncnotif;

public class f_2 {
  public Object e;
}
