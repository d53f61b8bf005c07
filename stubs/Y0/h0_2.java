// Stand-in for a Compose float state holder under its shrinker name Y0.h0_2.
package Y0;

public final class h0_2 {
    public float value;

    public h0_2(float value) {
        this.value = value;
    }
}
