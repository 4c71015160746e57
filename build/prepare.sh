#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the source subset, the AARs on the classpath, R from aapt,
# and Robolectric's test_config.properties. Kept out of the build: build/exclude.txt (one path a line).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk

# 1. The sources that the build compiles: src/main/java less build/exclude.txt.
rm -rf "$T/src-subset" && mkdir -p "$T/src-subset"
cp -r src/main/java/. "$T/src-subset/"
# Stand-ins of outside libraries that can't be had here (stubs/lib): compiled with the app.
[ -d stubs/lib ] && cp -r stubs/lib/. "$T/src-subset/"
{ grep -vE '^\s*(#|$)' build/exclude.txt || true; } | while read -r path; do
  rm -rf "$T/src-subset/$path"
done

# 2. AARs: res and manifest under target/aar/NAME, classes.jar and libs/*.jar into target/classes.
mkdir -p "$T/aar" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  d="$T/aar/$name"
  [ -f "$d/.done" ] && continue
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "../../../$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "../../$j")
  done
  if [ -d "$d/res" ]; then
    # aapt 1 can't read some AAR resources as shipped: these edits make them readable.
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{(<attr [^>]*name="android:[^"]+")\s+format="[^"]*"}{$1}g; s{(<attr [^>]*)format="[^"]*"\s+(name="android:[^"]+")}{$1$2}g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  fi
  touch "$d/.done"
done
# Keep the Kotlin modules (*.kotlin_module: the AARs' top-level functions), drop the rest of META-INF.
find "$T/classes/META-INF" -maxdepth 1 -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true

# 3. R: app resources first, then each AAR's; an R class for every AAR package that has resources.
res_args=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # The old support library (for the android.support imports) clashes with androidx's resources: its code only.
  case "$pkg" in android.support.*|android.arch.*) continue ;; esac
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -A src/main/assets -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

# 4. Robolectric reads the app's manifest, resources and assets from here.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=fr.ralrofen.lorvalin
PROPS
