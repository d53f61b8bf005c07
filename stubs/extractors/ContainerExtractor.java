// Stand-in for a renamed library class (Media3's Extractor): the members app/consent/ConsentStore use.
package extractors;

public class ContainerExtractor {
}
