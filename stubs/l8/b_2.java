// Stand-in for kotlinx.serialization's SerializersModule under its shrinker name l8.b_2.
package l8;

public class b_2 {}
