#!/usr/bin/env bash
# Makes R (for the app and for each AAR's package) and the resource apk that Robolectric loads,
# with Debian's aapt from src/main/AndroidManifest.xml, src/main/res and the AARs' res/.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"; root="$here/../.."; aars="$here/../aars/target/aars"; out="$here/target"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S "$root/src/main/res"); pkgs=(com.lansano.otpublishers.headless com.zalbetia.dxa.core)
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
pkgs+=(com.velralor.adyencomponents)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$extra" -F "$out/resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.mibevan.controller
PROPS
