// Stand-in for a renamed library interface (Fresco's FileTreeVisitor): the members app/consent/ConsentStore use.
package files;

public interface FileVisitor {
  void preVisitDirectory(java.io.File file);
  void visitFile(java.io.File file);
  void postVisitDirectory(java.io.File file);
}
