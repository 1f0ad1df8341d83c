#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here:
#  - unpacks each AAR that Maven copied to target/aars and puts its classes of each unpacked AAR on the class path (target/classes; test-only AARs
#    under target/aars/test-classes),
#  - runs Debian's aapt over src/main/res and each AAR's res/, making one resource table
#    (target/resources.ap_) and R for the app, its module packages and each library package,
#  - tells Robolectric where that output is (com/android/tools/test_config.properties).
set -euo pipefail
base=$1
target=$2
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$aars/test-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=com.file.common_file:com.file.common_base
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      monitor|espresso-*) unzip -qo "$dir/classes.jar" -d "$aars/test-classes" ;;
      *) unzip -qo "$dir/classes.jar" -d "$target/classes" ;;
    esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages=$packages:$package
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.file.chexplorerer
PROPS
