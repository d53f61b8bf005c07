// Stand-in for a renamed library class (kotlin-reflect's ClassId): the members app/consent/ConsentStore use.
package identifiers;

public class ClassIdentifier {
}
