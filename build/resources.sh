#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks each AAR's classes into the class folders and makes R.java
# and the resource APK with Debian's aapt, then tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res=(-S src/main/res) pkgs=(me.stefan.library.mu5viewpager)
unpack() { # aar, class folder
  local d="$t/aar/$(basename "$1" .aar)-$(echo "$1" | md5sum | cut -c1-8)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  fi
  AAR_DIR=$d
}
for aar in $(find "$t/aars/main" -name '*.aar' | sort); do
  unpack "$aar" "$t/classes"
  [ -d "$AAR_DIR/res" ] && [ -n "$(ls -A "$AAR_DIR/res")" ] && res+=(-S "$AAR_DIR/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AAR_DIR/AndroidManifest.xml" | head -1)")
done
for aar in $(find "$t/aars/test" -name '*.aar' | sort); do
  [ -f "$t/aars/main/${aar#$t/aars/test/}" ] || unpack "$aar" "$t/test-classes"
done
rm -rf "$t/generated-sources/r/com/alibaba"
python3 build/routes.py "$t/staged-src" "$t/generated-sources/r"
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/resources.apk
android_custom_package=com.calromex.application
PROPS
