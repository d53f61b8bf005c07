// Stand-in for a renamed library class (kotlin-reflect's KotlinClassFinder): the members app/consent/ConsentStore use.
package finders;

public class ClassFinder {
}
