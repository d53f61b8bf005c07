// Stand-in for a shrinker-named Play services parcelable (a URI holder), as a type.
package app.config;

public abstract class G1_2 implements android.os.Parcelable {
}
