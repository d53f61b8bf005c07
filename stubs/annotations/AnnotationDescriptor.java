// Stand-in for a renamed library class (kotlin-reflect's annotation descriptor): the members app/capture/CaptureNode use.
package annotations;

public class AnnotationDescriptor {
  public AnnotationDescriptor(Object type, java.util.Map arguments, descriptors.SourceElement source) {}
}
