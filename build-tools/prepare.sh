#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for here (no Android SDK, no Gradle):
# 1. unzip each AAR that Maven copied into $B/aars: its classes go into $B/classes (already on the
#    kotlinc, javac and surefire class paths), its res is rewritten into forms that aapt 1 accepts;
# 2. link the app's res (first, so it wins) with every AAR's res through Debian's aapt: R classes for
#    the app and each library package, and $B/resources.apk that Robolectric loads;
# 3. build the native engine stand-in (stubs/engine) into $B/native.
# Usage: prepare.sh BUILD_DIR [classes-only]
set -euo pipefail
B=$1
MODE=${2:-all}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/aar"

for aar in $(find "$B/aars" -name '*.aar' | sort); do
  d="$B/aar/$(basename "$aar" .aar)"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$B/classes"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$B/classes"; done
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e '/<attr name="android:lStar"/d' -e '/<item name="android:lStar">/d' {} +
    find "$d/res" -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' -e 's# android:lStar="[^"]*"##g' {} +
  fi
  touch "$d/.done"
done
[ "$MODE" = classes-only ] && exit 0

# aapt: only when the app's res, assets, manifest or the AAR set changed
stamp=$( (cd "$ROOT" && find src/main/res src/main/assets src/main/AndroidManifest.xml -type f 2>/dev/null | sort | xargs md5sum; ls "$B/aar") | md5sum | cut -d' ' -f1)
if [ "$(cat "$B/res.stamp" 2>/dev/null)" != "$stamp" ]; then
  resargs=(-S "$ROOT/src/main/res")
  pkgs="com.zalnerio.common:com.zalnerio.base:com.lib.adapter.extension:com.sobot.chat:androidx.camera.view:com.opensource.svgaplayer"
  for d in $(ls -d "$B"/aar/*/ | sort); do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      resargs+=(-S "$d/res")
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
  assets=()
  [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
  rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
    "${resargs[@]}" -I "$FRAMEWORK" --extra-packages "$pkgs" -J "$B/generated-sources/r" \
    -F "$B/resources.apk" "${assets[@]}"
  # androidx.core reads ColorStateListItem_android_lStar, whose attr aapt 1 can't link: point it at lStar
  find "$B/generated-sources/r" -name R.java -exec sed -i -E \
    's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' {} +
  javac --release 17 -nowarn -encoding UTF-8 -d "$B/classes" $(find "$B/generated-sources/r" -name R.java)
  echo "$stamp" > "$B/res.stamp"
fi
mkdir -p "$B/classes/com/android/tools"
cat > "$B/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.apk
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.zalsafen.aipiano.pxl
PROPS

if [ -f "$ROOT/stubs/engine/master_jni.c" ]; then
  mkdir -p "$B/native"
  jh=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
  so="$B/native/libmaster_jni.so"
  if [ ! -f "$so" ] || [ "$ROOT/stubs/engine/master_jni.c" -nt "$so" ]; then
    gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$so" "$ROOT"/stubs/engine/*.c -lm
  fi
fi
