#!/bin/bash
# Puts the AARs that Maven copied to target/aar on the class path (their classes into target/classes,
# test-scope ones into target/test-classes) and links src/main/res with theirs through Debian's aapt:
# R.java into target/generated-sources/aapt, the resource table into target/resources.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/aapt"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
RES=(-S src/main/res)
PKGS=(com.dorrezo.space.code)
for scope in compile runtime provided test; do
  [ -d "$T/aar/$scope" ] || continue
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$scope" != test ] && [ -d "$d/res" ] || continue
    # aapt 10 knows no aapt2-only <id name="..."/> in values.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.apk" 2>&1 | grep -v -e 'nothing matches overlay file' -e 'watch-v20' || true
test -f "$T/resources.apk"
