#!/usr/bin/env bash
# Links every source file under src/main/java into target/active-src, except the files that
# pending-sources.txt lists (not compiled yet); both compilers read target/active-src.
set -euo pipefail
export LC_ALL=C
BASE=$1
OUT=$BASE/target/active-src
rm -rf "$OUT"; mkdir -p "$OUT"
PENDING=$BASE/pending-sources.txt
cd "$BASE"
comm -23 <(find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort) \
         <(grep -v '^#' "$PENDING" 2>/dev/null | sort || true) \
  | while read -r f; do
      rel=${f#src/main/java/}
      mkdir -p "$OUT/$(dirname "$rel")"
      ln -s "$BASE/$f" "$OUT/$rel"
    done
echo "active-sources: $(find "$OUT" -type l | wc -l) files compiled, $(grep -cv '^#' "$PENDING" 2>/dev/null || echo 0) pending"
