// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package image;

public class ClosableImage {
  public void close() {}
}
