// Stand-in for a renamed library class (kotlin metadata's class literal value): the members app/media/ObjectHolder use.
package constants;

public class ClassLiteral {
}
