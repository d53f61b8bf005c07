// Stand-in for a renamed library interface (kotlin metadata's annotation argument visitor): the members app/media/ObjectHolder use.
package metadata;

public interface ArgumentVisitor {
  metadata.ArrayElementVisitor visitArray(names.SimpleName name);
  void onEvent(names.SimpleName name, constants.ClassLiteral literal);
  void onDataReady(names.SimpleName name, names.ClassIdentifier classId, names.SimpleName entryName);
  ArgumentVisitor createSubtitleDecoder(names.ClassIdentifier classId, names.SimpleName name);
  void applyParam(names.SimpleName name, Object value);
}
