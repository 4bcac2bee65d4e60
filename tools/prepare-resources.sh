#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied into
# target/aar: their classes go into target/classes, their res/ into target/aar-res. Then Debian's
# aapt (v1) makes R for the app and every library (target/generated-sources/r) and packs the
# resources and assets for Robolectric's binary resource mode (target/resources.ap_).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
top=$(pwd)
gen=target/generated-sources/r
apk=target/resources.ap_
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=target/aar-res

if [ ! -f target/aar-res/.done ]; then
  rm -rf "$unpacked"; mkdir -p "$unpacked" target/classes
  for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$unpacked/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do unzip -q -o "$jar" -d target/classes; done
    # aapt v1 does not read three aapt2-only forms; rewrite them in the unpacked copy.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch target/aar-res/.done
fi

res_args=(-S src/main/res)
packages=()
for dir in "$unpacked"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" -A src/main/assets -J "$gen" -F "$apk" --extra-packages "$extra"

# Robolectric reads the manifest and the packed resources from this file on the test classpath.
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.drarivel.myphotomusicplayer
PROPS
