#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run by exec-maven-plugin at
# `initialize` (after maven-dependency-plugin copied the AARs to target/aars/):
#   1. explode every AAR: classes.jar (and libs/*.jar) into target/classes
#      (test-scoped AARs: target/test-classes), so javac, kotlinc and surefire
#      see them with no class-path tricks; res/ kept for step 3;
#   2. build a tiny stub "android" package holding the framework resources newer
#      than API 29 that the AARs name (e.g. attr lStar, color system_accent1_0),
#      with the real ids taken from android-all's android.R, because Debian's
#      aapt only has the API 29 framework-res.apk and cannot read android-all;
#   3. aapt v1: app res + every AAR's res -> target/android/resources.ap_ and
#      R.java for the app; R.java for each library package, limited to the
#      symbols in that library's R.txt (what its classes were compiled against);
#   4. write com/android/tools/test_config.properties for Robolectric.
# Needs: aapt, android-framework-res, unzip (apt-get install aapt android-framework-res unzip).
set -euo pipefail
BASE=$1            # ${project.basedir}
ANDROID_ALL=$2     # path of the android-all jar (compile-time android.jar)
APP_PACKAGE=$3     # e.g. com.example.spike
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target
OUT=$T/android
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$OUT"; mkdir -p "$OUT/aar" "$OUT/gen" "$OUT/stub/res/values" "$T/classes" "$T/test-classes"

# ---- 1. explode AARs --------------------------------------------------------
RES_DIRS=()
mkdir -p "$OUT/rtxt"   # per library package: the symbols of its R.txt (AARs of one package merged)
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$OUT/aar/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      perl "$BASE/tools/aapt2-to-aapt1.pl" "$d/res"
      RES_DIRS+=("$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      cat "$d/R.txt" >> "$OUT/rtxt/$pkg"
    fi
  done
done

# ---- 2. stub for framework resources newer than API 29 ----------------------
# public names in the API 29 framework-res.apk (SPEC_PUBLIC flag 0x40000000)
aapt dump resources "$FW" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\): flags=0x\([4-7]\).*/\1/p' | sort -u > "$OUT/fw-public.txt"
# android: names the resources use
grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+|\?android:(attr/)?[A-Za-z0-9_]+|android:[A-Za-z0-9_]+="|name="android:[A-Za-z0-9_]+"' \
    "$APP_RES" "${RES_DIRS[@]}" 2>/dev/null \
  | sed -E 's#^@android:##; s#^\?android:(attr/)?#attr/#; s#^name="android:([^"]*)"#attr/\1#; s#^android:([^=]*)="#attr/\1#' \
  | sort -u > "$OUT/used.txt"
comm -23 "$OUT/used.txt" "$OUT/fw-public.txt" > "$OUT/missing.txt"
{ echo '<resources>'; } > "$OUT/stub/res/values/values.xml"
{ echo '<resources>'; } > "$OUT/stub/res/values/public.xml"
for type in $(cut -d/ -f1 "$OUT/missing.txt" | sort -u); do
  javap -constants -classpath "$ANDROID_ALL" "android.R\$$type" \
    | sed -n 's/.* int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > "$OUT/ids-$type.txt"
  for name in $(grep "^$type/" "$OUT/missing.txt" | cut -d/ -f2); do
    id=$(awk -v n="$name" '$1==n {print $2}' "$OUT/ids-$type.txt")
    if [ -z "$id" ]; then echo "warning: android:$type/$name is in neither API 29 nor android-all" >&2; continue; fi
    case $type in
      attr)  fmt=""; [ "$name" = lStar ] && fmt=' format="float"'
             echo "  <attr name=\"$name\"$fmt/>" ;;
      color) echo "  <color name=\"$name\">#ff000000</color>" ;;
      dimen) echo "  <dimen name=\"$name\">0dp</dimen>" ;;
      style) echo "  <style name=\"$name\"/>" ;;
      id)    echo "  <item type=\"id\" name=\"$name\"/>" ;;
      string) echo "  <string name=\"$name\"></string>" ;;
      integer) echo "  <integer name=\"$name\">0</integer>" ;;
      bool)  echo "  <bool name=\"$name\">false</bool>" ;;
      *)     echo "  <item type=\"$type\" name=\"$name\">@null</item>" ;;
    esac >> "$OUT/stub/res/values/values.xml"
    printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id" >> "$OUT/stub/res/values/public.xml"
  done
done
echo '</resources>' >> "$OUT/stub/res/values/values.xml"
echo '</resources>' >> "$OUT/stub/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/stub/AndroidManifest.xml"
aapt package -f -x -M "$OUT/stub/AndroidManifest.xml" -S "$OUT/stub/res" -F "$OUT/stub.apk"
echo "android-res: $(wc -l < "$OUT/missing.txt") framework names newer than API 29 stubbed ($(tr '\n' ' ' < "$OUT/missing.txt" | cut -c1-200)...)"

# ---- 3. aapt: resources.ap_ + R ---------------------------------------------
S_ARGS=(-S "$APP_RES"); for r in "${RES_DIRS[@]}"; do S_ARGS+=(-S "$r"); done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# aapt v1 (API 29) knows no foregroundServiceType flag "specialUse" (API 34): its copy of the
# manifest leaves the attribute out; Robolectric reads the manifest itself
sed 's/ android:foregroundServiceType="[^"]*"//' "$MANIFEST" > "$OUT/AndroidManifest.xml"
# the stub goes first: aapt then finds the format of e.g. lStar (float)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$OUT/stub.apk" -I "$FW" \
  -J "$OUT/gen" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" 2> "$OUT/aapt.log" || { cat "$OUT/aapt.log" >&2; exit 1; }
grep -v -E 'ResourceType W .*(entry count inconsistent|beyond type entryCount|larger than entry count)|Package not found for resource #01' "$OUT/aapt.log" >&2 || true

# library R classes: the final ids (app R.txt) of the symbols in each library's R.txt
NLIBS=0
for rtxt in "$OUT"/rtxt/*; do
  pkg=$(basename "$rtxt")
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  f=$OUT/gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$f")"; NLIBS=$((NLIBS + 1))
  awk -v pkg="$pkg" '
    FNR==NR { if (!(($2" "$3) in want)) nwant++; want[$2" "$3]=1; next }
    ($2" "$3) in want && !(($2" "$3) in got) {
      got[$2" "$3]=1; ngot++
      if (!($2 in seen)) { seen[$2]=1; types[++nt]=$2 }
      v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      line[$2]=line[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i=1;i<=nt;i++) print "  public static final class " types[i] " {\n" line[types[i]] "  }"
      print "}"
      if (ngot < nwant) printf "warning: %s: %d of the %d symbols in its R.txt are not in the linked resources\n", pkg, nwant - ngot, nwant > "/dev/stderr"
    }' "$rtxt" "$OUT/R.txt" > "$f"
done

# ---- 4. Robolectric's build-system hook -------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$OUT/resources.ap_"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_custom_package=$APP_PACKAGE"
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-res: ${#RES_DIRS[@]} AAR res dirs, $NLIBS library R classes, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
