#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of each AAR dependency on the class path
# (target/classes, or target/test-classes for the test-scope ones), then has Debian's aapt
# build R.java and the resources apk from src/main/res and every AAR's res, and tells
# Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  into="$t/classes"
  if [[ "$aar" == "$t/aar/test/"* ]]; then
    [ -e "$t/aar/main/$name.aar" ] && continue
    into="$t/test-classes"
  fi
  dir="$t/aar/x/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$into"
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com\.jalravia\.ris$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.jalravia.ris
PROPS
