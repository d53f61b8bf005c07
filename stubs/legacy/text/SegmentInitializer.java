// Stand-in for Compose's LazyLayoutIntervalContent.Interval (renamed): key and type functions.
package legacy.text;

public interface SegmentInitializer {
    kotlin.jvm.functions.Function1 getKey();

    kotlin.jvm.functions.Function1 getType();
}
