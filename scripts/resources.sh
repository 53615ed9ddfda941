#!/bin/bash
# Unpacks the support AARs (classes into target/classes, res for aapt), runs aapt over the app's
# resources and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-config/com/android/tools
RES_ARGS=()
PKGS=()
for aar in $T/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then (unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]); fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
done
# AARs only the tests use (androidx.test for Robolectric): their classes go to test-classes.
mkdir -p $T/test-classes
for aar in $T/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    [ -e "$T/aar/$(basename "$aar")" ] && continue
    tmp=$(mktemp -d)
    unzip -q -o "$aar" classes.jar -d "$tmp" && unzip -q -o "$tmp/classes.jar" -d $T/test-classes -x 'META-INF/*' || [ $? -eq 11 ]
    rm -rf "$tmp"
done
PKGS+=(com.jalnoren.plugin.parentcenter)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" --auto-add-overlay \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/resources.ap_ -J $T/generated-sources/r ${EXTRA:+--extra-packages $EXTRA}
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jalnoren.unity3dplayer
PROPS
