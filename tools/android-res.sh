#!/usr/bin/env bash
# Makes the AAR dependencies usable by javac and Robolectric. Run by Maven at generate-sources
# (exec-maven-plugin) after maven-dependency-plugin wrote the AAR paths to target/aars.txt;
# $1 = a class path holding Jetifier (for tools/Jetify.java).
#  1. AARs still built on the old support library (android.support.*) are jetified, as Gradle would
#  2. classes.jar (+ libs/*.jar) of every AAR -> unpacked into target/classes
#  3. src/main/res + every AAR's res -> aapt (v1, Debian) against framework-res.apk (API 29) ->
#     target/resources.ap_ (Robolectric reads it, see src/test/resources/com/android/tools/) and
#     target/generated-sources/r: R.java for com.cs.tpy, com.cs.qclibrary (our library, its resources live in src/main/res),
#     com.lzy.imagepicker (the picker stand-in in stubs/android, same resources) and each library package that has an R
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
T=target; AAR=$T/aar; GEN=$T/generated-sources/r; CLASSES=$T/classes; APK=$T/resources.ap_

missing=""
command -v aapt  >/dev/null || missing="$missing aapt"
command -v unzip >/dev/null || missing="$missing unzip"
[ -f "$FW" ]                || missing="$missing android-framework-res"
if [ -n "$missing" ]; then
  echo "ERROR: missing:$missing. Install with: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

# skip if nothing changed since the last run (saves the unpack and a full recompile)
stamp=$CLASSES/.android-res.stamp   # inside target/classes: deleting that dir forces a rerun
fp=$( { cat $T/aars.txt; find src/main/res src/main/AndroidManifest.xml src/main/assets tools \
        -type f -printf '%p %s %T@\n' 2>/dev/null || true; } | sort | md5sum)
if [ -f $stamp ] && [ "$(cat $stamp)" = "$fp" ] && [ -f $APK ] && [ -d $GEN/com ]; then
  echo "android-res: up to date"; exit 0
fi

rm -rf "$AAR" "$GEN" "$APK" "$stamp"; mkdir -p "$AAR" "$GEN" "$CLASSES"
res=(-S src/main/res); pkgs=(); jetified=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$AAR/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
  case "$aar" in */androidx/*|*/com/android/support/*) ;; *)
    if unzip -p "$d/classes.jar" | grep -ac 'android/support/' >/dev/null; then  # -c: no SIGPIPE
      java -cp "${1:?class path with Jetifier expected as \$1}" tools/Jetify.java "$aar" "$d.aar"
      rm -rf "$d"; unzip -qo "$d.aar" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
      jetified+=("$(basename "$d")")
    fi ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"
  done
  if [ -d "$d/res" ]; then
    # aapt v1 can't read two things aapt2-era AARs contain: <id name=".."/> and a format on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
  # a library whose code reads its own R class has a non-empty R.txt
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' com.cs.qclibrary com.lzy.imagepicker "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  "${res[@]}" "${assets[@]}" -J "$GEN" -F "$APK" ${extra:+--extra-packages "$extra"}

echo "$fp" > $stamp
echo "android-res: $(ls -d $AAR/*/ | wc -l) AARs (jetified: ${jetified[*]:-none}); R for com.cs.tpy + ${#pkgs[@]} library packages; $APK"
