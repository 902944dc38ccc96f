#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: copies src/main/java to <build dir>/generated-sources/app, leaving
# out the files that the pom's build.excluded list names (paths relative to src/main/java, one a line), so that
# kotlinc and javac see the same set of sources.
set -euo pipefail
cd "$(dirname "$0")/../.."
B="$1"; shift                          # the build directory
OUT="$B/generated-sources/app"
rm -rf "$OUT"; mkdir -p "$OUT"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort > "$B"/sources.all
printf '%s\n' "${1:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//;/^$/d' | sort -u > "$B"/sources.excluded
comm -23 "$B"/sources.all "$B"/sources.excluded > "$B"/sources.built
tar -C src/main/java -cf - -T "$B/sources.built" | tar -C "$OUT" -xf -
missing=$(comm -13 "$B"/sources.all "$B"/sources.excluded)
if [ -n "$missing" ]; then echo "build.excluded names files that don't exist: $missing" >&2; exit 1; fi
