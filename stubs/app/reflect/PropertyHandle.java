// Stand-in for the renamed Kotlin reflection type of a property reference.
package app.reflect;

public interface PropertyHandle {}
