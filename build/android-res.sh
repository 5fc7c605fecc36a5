#!/bin/bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (main AARs -> target/classes, test-only AARs -> target/test-classes), and runs Debian's aapt:
# R.java for the app + every AAR package, and a resource APK for Robolectric.
# usage: android-res.sh <basedir> <project.build.directory> <framework-res.apk> <java.home> <app package>
set -euo pipefail
BASE=$1 OUT=$2 FRAMEWORK=$3 JAVA_HOME_=$4 APP_PKG=$5
JAR="$JAVA_HOME_/bin/jar"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

explode() { # <aar> <dest-dir> <classes-output-dir>
  local aar=$1 dir=$2 classes=$3
  rm -rf "$dir"; mkdir -p "$dir" "$classes"
  (cd "$dir" && "$JAR" xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && "$JAR" xf "$j")
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}

RES_ARGS=() PKGS=()
for aar in "$OUT"/aar-files/main/*.aar; do
  name=$(basename "$aar" .aar); dir="$OUT/aars/main/$name"
  explode "$aar" "$dir" "$OUT/classes"
  # easypermissions' res styles its AppCompat dialogs; only its annotation is used here
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$name" != pub.devrel.easypermissions ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in "$OUT"/aar-files/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  explode "$aar" "$OUT/aars/test/$name" "$OUT/test-classes"
done

GEN="$OUT/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -A "$BASE/src/main/assets" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT/app-resources.ap_"
set +x

CFG="$OUT/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app-resources.ap_
android_custom_package=$APP_PKG
PROPS
