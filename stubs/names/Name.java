// Stand-in for a renamed library class (kotlin metadata's Name): its string form, and identifier() that app/capture/CaptureNode calls.
package names;

public class Name {
  private final String value;

  public Name() {
    this(null);
  }

  private Name(String value) {
    this.value = value;
  }

  public static Name identifier(String name) {
    return new Name(name);
  }

  public String asString() {
    return value;
  }
}
