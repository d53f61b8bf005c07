// Stand-in for a renamed library class (kotlin-reflect's EnumValue): the members app/capture/CaptureNode use.
package constants;

public class EnumConstant {
  public EnumConstant(names.ClassId enumClass, names.Name entryName) {}
}
