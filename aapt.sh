#!/usr/bin/env bash
# aapt.sh <basedir> <build dir> <framework-res.apk>; run by antrun in generate-sources
set -euo pipefail
BASE=$1; OUT=$2; FW=$3; GEN=$OUT/generated-sources/r; APK=$OUT/resources.ap_
unpack() {  # <aar> <dir>; then rewrite aapt2-only syntax aapt v1 rejects
  [ "$2/.unpacked" -nt "$1" ] && return 0
  rm -rf "$2"; mkdir -p "$2"; cd "$2"; jar xf "$1"
  if [ -d res ]; then
    find res -path 'res/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
    find res -name '*.xml' ! -path 'res/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch .unpacked
}
declare -A DIRS
for set in main test; do
  IFS=: read -r -a AARS < "$OUT/aar/$set.txt" || true
  DIRS[$set]=""
  for f in "${AARS[@]}"; do
    d="$OUT/aar/$set/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")_$(basename "$f" .aar)"
    DIRS[$set]+="$d"$'\n'
    (unpack "$f" "$d") &
    while [ "$(jobs -rp | wc -l)" -ge 4 ]; do wait -n; done
  done
  wait; mkdir -p "$OUT/aar/$set"
  for d in "$OUT/aar/$set"/*/; do   # drop AARs no longer listed
    [ -d "$d" ] && ! grep -qxF "${d%/}" <<< "${DIRS[$set]}" && rm -rf "$d"
  done
  if ! cmp -s "$OUT/aar/$set.txt" "$OUT/aar/$set.done"; then   # set changed: drop stale classes
    [ $set = main ] && rm -rf "$OUT/classes" "$APK" || rm -rf "$OUT/test-classes"
    cp "$OUT/aar/$set.txt" "$OUT/aar/$set.done"
  fi
done
mkdir -p "$OUT/test-classes/com/android/tools"
printf '%s\n' "android_resource_apk=$APK" "android_merged_manifest=$BASE/src/main/AndroidManifest.xml" \
  "android_merged_assets=$BASE/src/main/assets" "android_custom_package=com.renrovan.topgamers" \
  > "$OUT/test-classes/com/android/tools/test_config.properties"
S=(-S "$BASE/src/main/res"); PKGS=()
while read -r d; do   # app res first, then Maven order (first -S wins)
  [ -n "$d" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
done <<< "${DIRS[main]}"
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" \
    "$BASE/src/main/assets" -newer "$APK" -print -quit 2>/dev/null)" ]; then echo "aapt: up to date"; exit 0; fi
rm -rf "$GEN" "$APK"; mkdir -p "$GEN" "$BASE/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" "${S[@]}" -A "$BASE/src/main/assets" -J "$GEN" -F "$APK" \
  --extra-packages "$(printf "%s\n" "${PKGS[@]}" com.renrovan.topgamers.framework com.renrovan.topgamers.lib.uilib | sort -u | paste -sd: -)"
