// Stand-in for Kotlin's Unit as the converter factory names it (renamed), as a type.
package lang;

public final class Unit {
}
