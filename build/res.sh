#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes) and has Debian's aapt make R for the app and every library from their resources,
# plus the resource table and config that Robolectric loads.
set -eu
T=$1
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"
S=""; P=""
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  [ "$a" -nt "$d" ] && rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$a")
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qqo "$d/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S \
  --extra-packages "${P#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.example.achcoasystemad
PROPS
