#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
# - unpacks the AAR libraries that dependency:build-classpath listed: their classes go to
#   target/classes (test-only AARs to target/test-classes);
# - runs Debian's aapt once over the app's manifest and res/ and the libraries' res/, which makes
#   R.java for the app and each library package, and the resources apk that Robolectric reads.
# Usage: android-res.sh TARGET_DIR GEN_DIR RESOURCES_APK
set -euo pipefail
target=$1; gen=$2; apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "android-res.sh: $framework is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# build-classpath writes the paths joined by ':' with no final newline
read_list() { tr ':' '\n' < "$1"; echo; }
main_aars=$(read_list "$target/aars-main.txt")
test_aars=$(read_list "$target/aars-test.txt")

res_args=(-S "$base/src/main/res")
packages=()
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$gen"
for aar in $test_aars; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  main=false
  grep -qxF "$aar" <<< "$main_aars" && main=true
  if $main; then classes="$target/classes"; else classes="$target/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
  done
  $main || continue
  if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  --custom-package pro.quavavo.loyalty.partner --extra-packages "$extra" \
  -J "$gen" -F "$apk"
# aapt also writes Manifest.java for the app's package: the project keeps its own
find "$gen" -name Manifest.java -delete
