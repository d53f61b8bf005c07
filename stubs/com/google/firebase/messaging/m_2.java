// Stand-in for a shrinker-named Firebase Messaging event handler: the members legacy/text/LegacyTextDelegate use.
package com.google.firebase.messaging;

public class m_2 {
  public m_2(Object owner) {}
}
