#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/ into what javac,
# surefire and Robolectric need: classes in target/classes (test-only AARs in
# target/test-classes), R.java for the app and each AAR with resources, the linked
# resources.ap_, and Robolectric's test_config.properties.
# Run by maven-antrun-plugin at generate-sources; the environment names the paths.
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${ANDROID_PACKAGE:?}" "${JETIFIER_CP:?}"
JAVA_BIN="${JAVA_CMD:-java}"
# framework-res.apk (API 29) from Debian's android-framework-res unless the build names one
if [ -z "${FRAMEWORK_RES:-}" ]; then
  FRAMEWORK_RES="$(dpkg -L android-framework-res 2>/dev/null | grep '/framework-res\.apk$' | head -n 1 || true)"
fi

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
AAR_MAIN="$BUILD_DIR/aar/main"
AAR_TEST="$BUILD_DIR/aar/test"
WORK="$BUILD_DIR/aar/work"
JETIFIED="$WORK/jetified"
EXPLODED="$WORK/exploded"
STAMPS="$WORK/stamps"
CLASSES="$BUILD_DIR/classes"
TEST_CLASSES="$BUILD_DIR/test-classes"
R_DIR="$BUILD_DIR/generated-sources/r"
AP="$BUILD_DIR/resources.ap_"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "framework-res.apk not found: apt-get install android-framework-res" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "$MANIFEST not found" >&2; exit 1; }

mkdir -p "$JETIFIED" "$EXPLODED" "$STAMPS" "$CLASSES" "$TEST_CLASSES" "$R_DIR"

# 1. SmartRefreshLayout AARs are built on android.support: jetify them (once per AAR).
jetify_args=()
for aar in "$AAR_MAIN"/io.github.scwang90.*.aar; do
  [ -e "$aar" ] || continue
  out="$JETIFIED/$(basename "$aar")"
  if [ ! -s "$out" ] || [ "$aar" -nt "$out" ]; then
    jetify_args+=("$aar" "$out")
  fi
done
if [ ${#jetify_args[@]} -gt 0 ]; then
  echo "jetifying $(( ${#jetify_args[@]} / 2 )) AAR(s)"
  "$JAVA_BIN" -cp "$JETIFIER_CP" "$BASEDIR/tools/Jetify.java" "${jetify_args[@]}"
fi

# The AAR to use for a copied one: its jetified version where there is one.
source_aar() {
  local j="$JETIFIED/$(basename "$1")"
  if [ -s "$j" ]; then echo "$j"; else echo "$1"; fi
}

# 2. Explode each AAR and unzip its jars into the given class folder (once per AAR).
explode() { # aar destdir
  local aar="$1" dest="$2" name dir stamp
  name="$(basename "$aar" .aar)"
  dir="$EXPLODED/$name"
  stamp="$STAMPS/$name.$(basename "$dest")"
  if [ -f "$stamp" ] && [ ! "$aar" -nt "$stamp" ] && [ -d "$dest" ]; then
    return
  fi
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  local jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  touch "$stamp"
}

main_aars=()
for aar in "$AAR_MAIN"/*.aar; do
  [ -e "$aar" ] || continue
  src="$(source_aar "$aar")"
  explode "$src" "$CLASSES"
  main_aars+=("$(basename "$src" .aar)")
done
for aar in "$AAR_TEST"/*.aar; do
  [ -e "$aar" ] || continue
  explode "$aar" "$TEST_CLASSES"
done

# 3. Link resources once: app res first (it wins), then each AAR's res.
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
packages=()
for name in "${main_aars[@]}"; do
  dir="$EXPLODED/$name"
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    if [ -n "$pkg" ] && [ "$pkg" != "$ANDROID_PACKAGE" ]; then
      case " ${packages[*]-} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
    fi
  fi
done
extra="$(IFS=:; echo "${packages[*]-}")"

need_aapt=0
if [ ! -s "$AP" ] || [ ! -f "$R_DIR/${ANDROID_PACKAGE//.//}/R.java" ]; then
  need_aapt=1
elif [ -n "$(find "$MANIFEST" "$APP_RES" "$EXPLODED" -newer "$AP" -print -quit 2>/dev/null)" ]; then
  need_aapt=1
elif [ "$(cat "$WORK/aapt.args" 2>/dev/null)" != "${res_args[*]} $extra" ]; then
  need_aapt=1
fi
if [ "$need_aapt" = 1 ]; then
  echo "aapt: linking resources of the app and ${#packages[@]} library package(s)"
  rm -rf "$R_DIR" "$AP"
  mkdir -p "$R_DIR"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
    --custom-package "$ANDROID_PACKAGE" ${extra:+--extra-packages "$extra"} \
    -J "$R_DIR" -F "$AP"
  echo "${res_args[*]} $extra" > "$WORK/aapt.args"
fi

# 4. Robolectric reads these three keys from the test class path.
cfg="$TEST_CLASSES/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$cfg")"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$AP"
  echo "android_custom_package=$ANDROID_PACKAGE"
} > "$cfg"
