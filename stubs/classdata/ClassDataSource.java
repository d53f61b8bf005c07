// Stand-in for a renamed library interface (kotlin-reflect's ClassDataFinder): the members app/consent/ConsentStore use.
package classdata;

public interface ClassDataSource {
  ClassDataHolder findClassData(identifiers.ClassIdentifier classId);
}
