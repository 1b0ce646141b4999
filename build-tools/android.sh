#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to
# target/aar-files (their classes onto the class path), runs Debian's aapt v1 over the app's and
# the AARs' resources (R.java for com.kx.taojin and every AAR package, and the resource package),
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
[ -x /usr/bin/aapt ] && [ -f "$framework" ] || { echo "aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }

res_args=(); packages=()
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  # androidx.test:monitor is Robolectric's: its classes belong to the tests only
  case "$name" in *.monitor-*|*.espresso-*) dest="$t/test-classes" ;; *) dest="$t/classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  [ "$dest" = "$t/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

app_res=(); [ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=(); [ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" "${extra[@]}"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.kx.taojin
PROPS
