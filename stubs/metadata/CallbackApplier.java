// Stand-in for a renamed library interface (kotlin metadata's annotation argument visitor): the members app/capture/CaptureNode use.
package metadata;

public interface CallbackApplier {
  ArrayArgumentVisitor newCall(names.Name name);
  void putAnnotationValue(names.Name key, constants.ClassLiteral value);
  void dispatchCall();
  void putEnumValue(names.Name name, names.ClassId enumClass, names.Name entryName);
  CallbackApplier newAnnotation(names.ClassId classId, names.Name name);
  void putValue(names.Name name, Object value);
}
