// Stand-in for a renamed library class (kotlin-reflect's nested annotation visitor): the members app/capture/CaptureNode use.
package visitors;

public class SequentialSamples implements metadata.CallbackApplier {
  public Object delegate;
  public Object parent;
  public Object name;
  public Object arguments;
  public Object target;
  public SequentialSamples(int kind) {}
  public metadata.ArrayArgumentVisitor newCall(names.Name name) { return null; }
  public void putAnnotationValue(names.Name key, constants.ClassLiteral value) {}
  public void dispatchCall() {}
  public void putEnumValue(names.Name name, names.ClassId enumClass, names.Name entryName) {}
  public metadata.CallbackApplier newAnnotation(names.ClassId classId, names.Name name) { return null; }
  public void putValue(names.Name name, Object value) {}
}
