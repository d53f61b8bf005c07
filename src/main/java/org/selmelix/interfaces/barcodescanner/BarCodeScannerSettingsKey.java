package org.selmelix.interfaces.barcodescanner;

/** The keys that BarCodeScannerSettings keeps, each with the name settings are given under. */
public enum BarCodeScannerSettingsKey {
  TYPES("barCodeTypes");

  private final String name;

  BarCodeScannerSettingsKey(String name) {
    this.name = name;
  }

  /** The key given under this name, or null for a name that is no key. */
  public static BarCodeScannerSettingsKey fromStringName(String name) {
    for (BarCodeScannerSettingsKey key : values()) {
      if (key.name.equals(name)) {
        return key;
      }
    }
    return null;
  }
}
