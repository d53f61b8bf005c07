// Stand-in for a renamed library class (Okio's Path): the members legacy/text/LegacyTextDelegate use.
package paths;

public class FilePath {
}
