// Stand-in for Kotlin's Function0 under its shrunk name ef.a_2.
package ef;

public interface a_2 {
  Object invoke();
}
