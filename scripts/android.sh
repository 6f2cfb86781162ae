#!/usr/bin/env bash
# Unpacks the AARs that the pom copies into target/aar: the classes of each classes.jar go into
# target/classes (on javac's and the tests' class paths) and target/aar-classes (on Kotlin's), and their res/ is linked with the app's resources
# (src/main/res) by Debian's aapt (v1) against Debian's framework-res.apk. Writes R.java for the app and
# every library package into target/generated-sources/r, and target/resources.ap_, which Robolectric loads.
# aapt v1 predates a few forms that newer library resources use; copies of those res/ folders are
# rewritten into forms it reads (the same resources, spelt the older way).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$out/classes" "$out/aar-classes"
sources=() packages=()
for aar in "$out"/aar/*.aar; do
  dir="${aar%.aar}"
  name=$(basename "$dir")
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" || true
    for classes in "$out/classes" "$out/aar-classes"; do
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$classes"
    done
  fi
  [ -d "$dir/res" ] || continue
  res="$out/aar-res/$name"
  cp -r "$dir/res" "$res"
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<macro /d' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"#<attr name="android_lStar" format="float"#g' {} +
  find "$res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  find "$res" -name '*.xml' -exec sed -i -e 's#android:lStar=#app:lStar=#g' {} +
  sources+=(-S "$res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${sources[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
