#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after dependency:build-classpath wrote <build dir>/aars.txt.
#  1. unpacks each AAR listed in <build dir>/aars.txt to <build dir>/aars/<groupId>.<artifactId>-<version>/
#  2. extracts its classes.jar (and libs/*.jar) into <build dir>/classes (so javac, kotlinc and surefire see them)
#  3. aapt2 compile: each AAR's res/ and src/main/res to flat-file zips
#  4. aapt2 link:    <build dir>/generated-sources/r/**/R.java (app package, the app's other R packages, one R per
#                    library package) and <build dir>/resources.ap_ (resources + binary manifest, for Robolectric)
# Args: the build directory, Maven's local repository, the framework resources apk for -I, the app's extra R packages (a:b:c).
set -euo pipefail
cd "$(dirname "$0")/../.."            # project base dir
T="$1"; shift                          # the build directory
AARS="$T/aars"
GEN="$T/generated-sources/r"
CLASSES="$T/classes"
mkdir -p "$AARS" "$CLASSES"

REPO="$1"
FRAMEWORK="$2"
APP_EXTRA="${3:-}"

overlays=()   # -R args, dependencies before dependents, app last (last one wins on conflicts)
pkgs=()
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
IFS=":" read -r -a aar_files < "$T/aars.txt" || true   # the file has no final newline
for aar in "${aar_files[@]}"; do
  [ -n "$aar" ] || continue
  rel="${aar#"$REPO"/}"                      # g/r/o/u/p/artifact/version/artifact-version.aar
  group=$(dirname "$(dirname "$(dirname "$rel")")")
  name="${group//\//.}.$(basename "$aar" .aar)"
  d="$AARS/$name"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d" "$d.flat.zip"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    touch "$d/.unpacked"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$d.flat.zip" ] || aapt2 compile --dir "$d/res" -o "$d.flat.zip"
    overlays=(-R "$d.flat.zip" "${overlays[@]}")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  # a library whose classes use R (non-empty R.txt) needs an R class in its own package
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$( (printf '%s\n' ${pkgs[@]+"${pkgs[@]}"}; tr ':' '\n' <<<"$APP_EXTRA") | sed '/^$/d' | sort -u | paste -sd: -)

mkdir -p "$T/aapt2"
rm -f "$T/aapt2/app.flat.zip"
aapt2 compile --dir src/main/res -o "$T/aapt2/app.flat.zip"

rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 link -o "$T/resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest src/main/AndroidManifest.xml \
  --java "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  --auto-add-overlay \
  "${overlays[@]}" -R "$T/aapt2/app.flat.zip" \
  ${asset_args[@]+"${asset_args[@]}"} \
  --output-text-symbols "$T/aapt2/R.txt"

# compile the R classes into <build dir>/classes once per change of the ids (kotlinc and javac read them from there)
if ! cmp -s "$T/aapt2/R.txt" "$T/aapt2/R.txt.compiled"; then
  find "$CLASSES" -name 'R.class' -o -name 'R$*.class' | xargs -r rm -f
  javac -nowarn -d "$CLASSES" $(find "$GEN" -name R.java)
  cp "$T/aapt2/R.txt" "$T/aapt2/R.txt.compiled"
fi
