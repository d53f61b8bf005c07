// Stand-in for a renamed library class (kotlin metadata's ClassId): the members app/media/ObjectHolder use.
package names;

public class ClassIdentifier {
}
