/*
 * Immutable pair of a boolean and a string, both fixed by the constructor.
 */
package androidx.room;

public final class u_2 {

    public final boolean a;

    public final String b;

    public u_2(boolean a, String b) {
        this.a = a;
        this.b = b;
    }
}
