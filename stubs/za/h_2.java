// Stand-in for Play Core's Task (shrinker's name): j() is isSuccessful, h() getResult, c() adds a
// completion listener.
package za;

public abstract class h_2 {
  public abstract boolean j();

  public abstract Object h();

  public abstract h_2 c(OnCompleteListener listener);
}
