// Stand-in for a renamed library class (kotlin-reflect's ClassData): the members app/consent/ConsentStore use.
package classdata;

public class ClassDataHolder {
}
