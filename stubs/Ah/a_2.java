// Stand-in for a shrinker-named BouncyCastle encodable base: its profile and flag.
package Ah;

public abstract class a_2 {
    public final Object profile;
    public final boolean flag;

    public a_2(Object profile, boolean flag) {
        this.profile = profile;
        this.flag = flag;
    }
}
