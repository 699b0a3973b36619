#!/bin/bash
# generate-sources step (exec-maven-plugin), after maven-dependency-plugin filled target/aars, target/tools
# and target/android-fw. $1 = the build directory (default target). Needs: aapt (Debian), unzip, perl, JDK 17.
set -euo pipefail
cd "$(dirname "$0")"
B=${1:-$PWD/target}; AARS=$B/aars; EX=$B/aar-exploded; GEN=$B/generated-sources/r; CLS=$B/classes; FW=$B/android-fw
APP_PKG=com.drasavo.karaoke
EXTRA_APP_PKGS="com.core.base:com.mibenia.lorveno"      # full copies of the app R (aapt --extra-packages)
ASSETS=src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$B/empty-assets; mkdir -p "$ASSETS"; }

stamp=$B/android-res.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$ASSETS" "$AARS" build-res.sh fix-res.pl gen-lib-r.pl Jetify.java -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "build-res: up to date"; exit 0
fi
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$GEN" "$CLS"
# aapt v1 cannot parse android-all 15's resources.arsc; android-all 14's works once zipped as an apk
( cd "$FW" && { [ -f android.apk ] || jar cf0M android.apk AndroidManifest.xml resources.arsc; } )

res_args=(); libr=()
for aar in "$AARS"/*.aar; do
  n=$(basename "$aar" .aar); d=$EX/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  # AARs built against android.support (SmartRefreshLayout 2.x, logger) need Gradle's Jetifier: remap with ASM
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -a -E 'android/support/(annotation|design|v7|v4/(view|content|widget|app/Fragment))' >/dev/null; then
    java -cp "$B/tools/*" Jetify.java "$d/classes.jar" "$d/classes-jetified.jar" && mv "$d/classes-jetified.jar" "$d/classes.jar"
    echo "build-res: jetified $n"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$CLS" -x "META-INF/MANIFEST.MF" 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$CLS" -x "META-INF/MANIFEST.MF" 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then perl fix-res.pl "$d/res"; res_args+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then libr+=("$pkg=$d/R.txt"); fi
done

# app res first (wins), library res as overlays
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A "$ASSETS" -I "$FW/android.apk" \
  -J "$GEN" --extra-packages "$EXTRA_APP_PKGS" --output-text-symbols "$B" -F "$B/resources.ap_"
# R for every library package: the symbols of its own R.txt, with the values aapt gave the app
perl gen-lib-r.pl "$B/R.txt" "$GEN" "${libr[@]}"

mkdir -p "$CLS/com/android/tools"
cat > "$CLS/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$(cd "$ASSETS" && pwd)
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
PROPS
touch "$stamp"
echo "build-res: $(ls "$AARS" | wc -l) AARs, R for $APP_PKG:$EXTRA_APP_PKGS + ${#libr[@]} library R.txt"
