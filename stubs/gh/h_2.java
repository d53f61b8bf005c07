// Stand-in for a shrinker-named BouncyCastle thread-local holder.
package gh;

public final class h_2 {
    public static final ThreadLocal<Object> c = ThreadLocal.withInitial(Object::new);
}
