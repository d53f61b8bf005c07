// Stand-in for a renamed library enum (PreviewView's implementation modes): the members app/media/ObjectHolder use.
package preview;

public enum ImplementationMode {
  ;
}
