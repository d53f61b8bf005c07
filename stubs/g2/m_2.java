// Stand-in for Compose's LayoutDirection, shrunk as g2.m_2.
package g2;

public enum m_2 {
  Ltr,
  Rtl
}
