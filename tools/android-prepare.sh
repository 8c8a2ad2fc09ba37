#!/usr/bin/env bash
# Run by Maven (args: basedir, build dir): the aars' classes into target/classes (test aars: test-classes),
# aapt's R.java and resources.ap_, Robolectric's test_config.properties.
set -euo pipefail

BASE=$1
OUT=$2
APP_PACKAGE=com.yz.note
GEN=$OUT/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

find "$OUT/aars" -name '*.aar' | while read -r aar; do
  rm -rf "${aar%.aar}"; mkdir -p "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"
done

# the first -S that defines a resource wins: app res, then com.android.support, then the rest, androidx last
aar_dirs() {
  find "$1" -name AndroidManifest.xml -printf '%h\n' | sort |
    awk '/\/androidx\//{last[++n]=$0; next} /\/com\/android\/support\//{print; next} {mid[++m]=$0}
         END{for(i=1;i<=m;i++)print mid[i]; for(i=1;i<=n;i++)print last[i]}'
}

res_args=(-S "$BASE/src/main/res")
packages=()
while read -r dir; do
  unzip -qo "$dir/classes.jar" -d "$OUT/classes"
  # androidx res clash with the support library's: classes only
  if [[ "$dir" != */androidx/* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then packages+=("$pkg"); fi
done < <(aar_dirs "$OUT/aars/main")

while read -r dir; do
  unzip -qo "$dir/classes.jar" -d "$OUT/test-classes"
done < <(aar_dirs "$OUT/aars/test")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOT
