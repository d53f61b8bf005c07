// Stand-in for a renamed library interface (kotlin metadata's annotation argument visitor): the members app/delegate/TaggedDelegate use.
package annotations;

public interface AnnotationArgumentVisitor {
  AnnotationArrayArgumentVisitor visitArray(names.Name name);
  void visitClassLiteral(names.Name name, constants.ClassLiteralValue value);
  void visitEnd();
  void visitEnum(names.Name name, names.ClassId enumClassId, names.Name enumEntryName);
  AnnotationArgumentVisitor visitAnnotation(names.ClassId classId, names.Name name);
  void setMetadata(names.Name name, Object value);
}
