#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files into target/aars/<name>/ (res/ and the
# manifest for aapt) and its classes into target/classes, which this module's jar holds.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aars && mkdir -p aars classes
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "aars/$name"
  # Debian's aapt reads <item type="id"> but not the newer <id> tag.
  find "aars/$name" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  # ... nor a format given again to a framework attribute in a styleable,
  find "aars/$name" -path '*/res/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  # ... nor a layout's "@id/x" that points forward to an id made later in the file.
  find "aars/$name" -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for jar in "aars/$name/classes.jar" aars/"$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes -x 'META-INF/*'; fi
    # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
    if [ -f "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; fi
  done
done
