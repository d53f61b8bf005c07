// Stand-in for the consent SDK's renamed value check (app.parcel.ValueCheck): a value is valid when it has text.
package app.parcel;

public final class ValueCheck {
  private ValueCheck() {}

  public static boolean isValid(String value) {
    return value != null && !value.isEmpty();
  }
}
