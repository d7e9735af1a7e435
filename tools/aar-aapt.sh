#!/usr/bin/env bash
# Wires AAR dependencies into a plain Maven build (called by exec-maven-plugin in
# the generate-sources phase, after maven-dependency-plugin copied the .aar files):
#   1. explodes every AAR,
#   2. puts classes.jar + libs/*.jar of main AARs into target/classes and of
#      test-only AARs into target/test-classes (Maven itself puts no AAR on a class path),
#   3. runs ONE aapt (v1) over the app's res/ + every AAR's res/, writing R.java for
#      the manifest package, every --extra-packages app package and every AAR package,
#      and the resources apk (-F) that Robolectric loads.
# All inputs come from the environment (see pom.xml).
set -euo pipefail

: "${AAR_MAIN:?}" "${AAR_TEST:?}" "${EXPLODED:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}" "${R_DIR:?}" "${RESOURCE_APK:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
ASSETS_DIR=${ASSETS_DIR:-}
AAPT=${AAPT:-aapt}

fail() { echo "ERROR: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null 2>&1 ||
  fail "'$AAPT' not found (Debian's aapt v1 is needed). Install: apt-get update && apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] ||
  fail "$FRAMEWORK_RES not found. Install: apt-get install -y android-framework-res"

# Up to date? (same AAR file names, same extra packages, no newer app res/manifest/script)
stamp="$EXPLODED.stamp"
sig="$EXTRA_PACKAGES|$(ls "$AAR_MAIN" 2>/dev/null || true)|$(ls "$AAR_TEST" 2>/dev/null || true)"
if [ -f "$stamp" ] && [ -f "$RESOURCE_APK" ] && [ -f "$CLASSES_DIR/.aar-classes" ] &&
   [ -f "$TEST_CLASSES_DIR/.aar-classes" ] && [ "$(cat "$stamp")" = "$sig" ] &&
   [ -z "$(find "$MANIFEST" "$RES_DIR" ${ASSETS_DIR:+"$ASSETS_DIR"} ${STUBS_DIR:+"$STUBS_DIR"} "$0" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "aapt: up to date"; exit 0
fi

# unzip if present, else the JDK's jar tool (JAR is set by the pom to ${java.home}/bin/jar)
extract() { # archive destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2" || [ $? -eq 1 ]  # 1 = warning (an empty classes.jar)
  else
    (cd "$2" && "${JAR:-jar}" xf "$(realpath "$1")")
  fi
}

# aapt v1 rejects things aapt2 accepts; patch the exploded AAR copies (never the .aar):
#  - <attr name="android:x" format="..."/> inside a declare-styleable (constraintlayout 2.x):
#    "Attribute "android:alpha" has already been defined" -> drop the format.
#  - <id name="x"/> (lifecycle 2.3+, savedstate 1.1+): "Found tag id where item is expected"
#    -> <item type="id" name="x"/>.
sanitize_res() { # res-dir
  local f
  for f in "$1"/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
  done
}

rm -rf "$EXPLODED"
res_args=() packages=()
explode_all() { # dir-with-aars classes-dest collect-res(0/1)
  local aar name dir jar pkg
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$EXPLODED/$name"
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$2"; fi
    done
    if [ "$3" = 1 ]; then
      if [ -d "$dir/res" ]; then
        sanitize_res "$dir/res"
        res_args+=(-S "$dir/res")
      fi
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
}
explode_all "$AAR_MAIN" "$CLASSES_DIR" 1
explode_all "$AAR_TEST" "$TEST_CLASSES_DIR" 0
mkdir -p "$CLASSES_DIR" "$TEST_CLASSES_DIR"
# a stand-in in stubs/java that replaces a served class (same name) must win over the AAR's copy
if [ -n "${STUBS_DIR:-}" ] && [ -d "$STUBS_DIR" ]; then
  (cd "$STUBS_DIR" && find . -name '*.java') | while read -r src; do
    base="${src#./}"; base="${base%.java}"
    rm -f "$CLASSES_DIR/$base.class" "$CLASSES_DIR/$base"\$*.class
  done
fi
touch "$CLASSES_DIR/.aar-classes" "$TEST_CLASSES_DIR/.aar-classes"

# app packages + AAR packages, de-duplicated, colon-separated
all_packages=$( { tr ':' '\n' <<<"$EXTRA_PACKAGES"; printf '%s\n' "${packages[@]}"; } |
                grep -v '^$' | sort -u | paste -sd: -)

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"
cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK_RES"
     -S "$RES_DIR" "${res_args[@]}"
     -J "$R_DIR" -F "$RESOURCE_APK")
if [ -n "$all_packages" ]; then cmd+=(--extra-packages "$all_packages"); fi
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then cmd+=(-A "$ASSETS_DIR"); fi
"${cmd[@]}"
printf '%s' "$sig" > "$stamp"
echo "aapt: linked $(( ${#res_args[@]} / 2 )) AAR res folders; R.java for $(find "$R_DIR" -name R.java | wc -l) packages; $RESOURCE_APK"
