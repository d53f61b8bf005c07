// Stand-in for a renamed library class (kotlin metadata's class literal value): the class id app/capture/CaptureNode reads.
package constants;

public class ClassLiteral {
  public names.ClassId classId;
}
