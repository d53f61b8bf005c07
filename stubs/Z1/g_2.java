// Stand-in for Compose foundation's EditCommand under its shrinker name Z1.g_2.
package Z1;

public interface g_2 {
    void a(D4.e_2 buffer);
}
