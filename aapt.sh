#!/usr/bin/env bash
# Called by the Maven build (generate-sources) with the build directory and framework-res.apk.
# Unpacks the AARs that copy-dependencies put in $B/aars (the app's) and $B/aars-test (the
# tests' own): classes onto the class path, res/ to aapt. Patches the three things Debian's aapt
# v1 rejects in library res, then makes R (app and libraries) and the resource apk that
# Robolectric loads.
set -e
B=$1; FRAMEWORK=$2
mkdir -p "$B/aar" "$B/classes" "$B/test-classes" "$B/generated-sources/r"
unpack() { # aar, classes dir
  local d="$B/aar/$(basename "$1" .aar)"
  [ -d "$d" ] && return 0
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2"
  done
  [ -d "$d/res" ] || return 0
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g; s#(<attr) format="[^"]*" (name="android:)#$1 $2#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
}
res=(); pkgs=()
for f in "$B"/aars/*.aar; do
  unpack "$f" "$B/classes"
  d="$B/aar/$(basename "$f" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done
for f in "$B"/aars-test/*.aar; do
  [ -f "$B/aars/$(basename "$f")" ] || unpack "$f" "$B/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res -A src/main/assets "${res[@]}" --extra-packages "$extra" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
