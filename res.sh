#!/usr/bin/env bash
# Run by Maven with the classpath: unpacks the AARs, builds R and Robolectric's resources, and the stubs.
set -e
cd "$(dirname "$0")"
t=$PWD/target res=() pkgs=net.duohuo.core
mkdir -p "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
for a in "$t"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -J "$t/gen" -F "$t/res.ap_" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs"
javac -nowarn -d "$t/classes" $(find "$t/gen" -name R.java)
javac -nowarn -cp "$1" -d "$t/test-classes" stubs/portal/*.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=net.duohuo.magapp\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/res.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
