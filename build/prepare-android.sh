#!/usr/bin/env bash
# Run by Maven before compiling: unzips the AARs that copy-dependencies put in target/aars (their classes into
# target/classes, androidx.test:monitor's onto the test class path), links src/main/res with every AAR's res/
# through Debian's aapt into constant-id R classes and target/resources.ap_, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-libs/com/android/tools"
res=() pkgs=()
for f in "$T"/aars/*.aar; do
    n=$(basename "$f" .aar) d=$T/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
        rm -rf "$d"; unzip -qo "$f" -d "$d"
        find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' {} +
        touch "$d"
    fi
    if [ -f "$d/classes.jar" ] && [ ! -f "$T/classes/.aar-classes" ]; then
        case "$n" in
            monitor-*) unzip -qo "$d/classes.jar" -d "$T/test-libs" ;;
            *) unzip -qo "$d/classes.jar" -d "$T/classes" ;;
        esac
    fi
    case "$n" in monitor-*) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
touch "$T/classes/.aar-classes"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
extra=$(printf '%s:' "${pkgs[@]}")com.zenrovex.indiasdk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-libs/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.miverio.eatggy
PROPS
