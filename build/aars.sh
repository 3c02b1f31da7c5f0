#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (Maven puts no AAR on a class path):
# each classes.jar goes onto the class path (target/aar-classes, copied into target/classes,
# or target/aar-test-classes for test AARs), each res/ goes to aapt, which makes R for the app
# and every library package and the resource package (target/app.ap_) that Robolectric loads.
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")/.."
x="$target/aar-x"; gen="$target/generated-sources/r"
mkdir -p "$x" "$gen" "$target/classes" "$target/aar-classes" "$target/aar-test-classes"
res=(); pkgs=()
for kind in main test; do
  for aar in "$target"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d="$x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
    out="$target/aar-classes"; [ $kind = test ] && out="$target/aar-test-classes"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ $kind = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
cp -r "$target/aar-classes/." "$target/classes/"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$framework" \
  -J "$gen" -F "$target/app.ap_"
