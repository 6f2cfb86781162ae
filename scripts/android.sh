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
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$out/classes"
      # Kotlin finds top-level functions through META-INF/*.kotlin_module, whose names two AARs may share
      # (rxbinding 3 and 4): each library's goes in under its own name.
      unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out/aar-classes"
      mkdir -p "$out/aar-classes/META-INF"
      for module in $(unzip -Z1 "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
        unzip -p "$dir/classes.jar" "$module" > "$out/aar-classes/META-INF/$name-$(basename "$module")"
      done
    fi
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
