#!/usr/bin/env bash
# Called by exec-maven-plugin after copy-dependencies: unzips the aars, puts their classes into
# target/classes (test aars: target/test-classes), runs aapt over src/main/res and the aars' res
# (R.java for the app and every aar package, target/resources.ap_), and writes Robolectric's
# test_config.properties.
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
OUT=${2:-$BASE/target}
mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
APP_PACKAGE=com.yz.note
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || { echo "apt-get install -y aapt android-framework-res" >&2; exit 1; }

GEN=$OUT/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

unzip_aars() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | while read -r aar; do
    rm -rf "${aar%.aar}"; mkdir -p "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"
  done
}
unzip_aars "$OUT/aars/main"
unzip_aars "$OUT/aars/test"

# the first -S that defines a resource wins: app res, then com.android.support, then the rest, androidx last
aar_dirs() {
  [ -d "$1" ] || return 0
  find "$1" -name AndroidManifest.xml -printf '%h\n' | sort |
    awk '/\/androidx\//{last[++n]=$0; next} /\/com\/android\/support\//{print; next} {mid[++m]=$0}
         END{for(i=1;i<=m;i++)print mid[i]; for(i=1;i<=n;i++)print last[i]}'
}

extract_classes() {
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

res_args=(-S "$BASE/src/main/res")
packages=()
while read -r dir; do
  [ -n "$dir" ] || continue
  extract_classes "$dir" "$OUT/classes"
  # androidx res clash with the support library's: classes only
  if [[ "$dir" != */androidx/* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then packages+=("$pkg"); fi
done < <(aar_dirs "$OUT/aars/main")

while read -r dir; do
  [ -n "$dir" ] && extract_classes "$dir" "$OUT/test-classes"
done < <(aar_dirs "$OUT/aars/test")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$FRAMEWORK_RES" -J "$GEN" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOT
