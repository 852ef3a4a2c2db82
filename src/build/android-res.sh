#!/bin/bash
# Android resources for a Maven build, with Debian's aapt (aapt1):
#  1) unpacks each AAR that maven-dependency-plugin copied to target/aar-files into target/aars/<name>/
#  2) puts its classes.jar (and libs/*.jar) into target/classes (Maven puts no AAR on a class path)
#  3) rewrites AAPT2-only forms in the unpacked library resources so aapt1 accepts them
#  4) aapt: R.java for cn.wx.rtcs plus --extra-packages (cn.wx.view, cn.wx.wxboard, every library package)
#     into target/generated-sources/r, and target/resources.ap_ for Robolectric (android_resource_apk)
# usage: android-res.sh <project basedir> <build directory>
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
CLASSES=$T/classes
mkdir -p "$T/aars" "$CLASSES" "$T/generated-sources/r" "$T/generated-res/values"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  # aapt1 rejects: <id name=".."/> (written by AAPT2), a format on an android: attr inside a
  # declare-styleable, and android:lStar (API 31, not in API 29's framework-res; androidx.core >= 1.7)
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"/>##g' {} +
  fi
done
RES_ARGS=(-S "$B/src/main/res")
PKGS=(cn.wx.view cn.wx.wxboard)
for d in $(ls -d "$T"/aars/*/ | sort); do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
# aapt1 fails on a forward @id/x reference to an @+id/x declared later in the same file
# (material's layouts do this): declare every @+id up front in one extra resource dir
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$B/src/main/res" "$T"/aars/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/generated-res/values/ids.xml"
RES_ARGS+=(-S "$T/generated-res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
if [ -d "$B/src/main/assets" ]; then ASSETS=(-A "$B/src/main/assets"); fi
set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
set +x
# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to the index of
# the library's own lStar attribute (without it: NoSuchFieldError when a ColorStateList is inflated)
grep -rl 'int ColorStateListItem_lStar' "$T/generated-sources/r" | while read -r r; do
  grep -q 'ColorStateListItem_android_lStar' "$r" || sed -i -E 's#^( *)public static final int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#' "$r"
done
