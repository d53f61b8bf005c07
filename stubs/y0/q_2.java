// Stand-in for a shrunk Compose scope interface (y0.q_2) that F5.ScreenScope extends; no members are called.
package y0;

public interface q_2 {}
