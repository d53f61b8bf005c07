// Stand-in for LiveData under its shrunk name (androidx.lifecycle.K_2): g() is onActive, h() onInactive.
package androidx.lifecycle;

public abstract class K_2 {
  public void g() {}

  public void h() {}
}
