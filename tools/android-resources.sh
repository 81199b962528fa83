#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
#  1. explodes the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aar/{main,test}/<artifact>-<version>/ (classes.jar, res/, AndroidManifest.xml, R.txt)
#  2. compiles the app's and the main AARs' res/ with Debian's aapt (aapt1) against
#     framework-res.apk (API 29) into target/resources.ap_ (binary resources for Robolectric)
#     and target/generated-sources/aapt (R.java for the app package and for every AAR
#     package that has resources, so the AARs' own code finds its R class)
#  3. copies the app manifest to target/AndroidManifest.xml (no manifest merging)
# Usage: tools/android-resources.sh <basedir> <build-dir>
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN="$OUT/generated-sources/aapt"
MANIFEST="$BASE/src/main/AndroidManifest.xml"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

for scope in main test; do
  rm -rf "$OUT/aar/$scope"; mkdir -p "$OUT/aar/$scope"
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$OUT/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
  done
done
AARS="$OUT/aar/main"

# AAR res/ is written for aapt2; rewrite the two forms aapt1 rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> -> <attr name="android:x"/>  (framework attrs)
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
#  ="@id/x" before the @+id/x that declares it (aapt1 knows no forward id) -> ="@+id/x"
find "$AARS" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#="@id/#="@+id/#g'

# Overlay order: the first -S wins on a clash. App first, then AARs named in
# AAR_ORDER (dependents before their dependencies), then the rest by name.
AAR_ORDER=${AAR_ORDER:-"material appcompat appcompat-resources"}
ordered=()
for n in $AAR_ORDER; do
  for d in "$AARS/$n"-[0-9]*; do [ -d "$d" ] && ordered+=("$d"); done
done
for d in "$AARS"/*; do
  [ -d "$d" ] || continue
  skip=
  for o in "${ordered[@]}"; do [ "$o" = "$d" ] && skip=1; done
  [ -z "$skip" ] && ordered+=("$d")
done

res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "${ordered[@]}"; do
  # the old support library (28.0.0, for Heap and Picasso) repeats AndroidX's attrs: classes only
  case "$(basename "$d")" in *-28.0.0) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # an AAR's code references its own R class when it has resources (R.txt not empty)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -A "$BASE/src/main/assets" -I "$FRAMEWORK" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, ${#pkgs[@]} extra R packages"
