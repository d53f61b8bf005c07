// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package media;

public class LoadableSource {
}
