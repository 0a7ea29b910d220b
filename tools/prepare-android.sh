#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for here: puts the classes of the AndroidX AARs
# on the class path, makes R and the resource APK with Debian's aapt, and writes the config that
# Robolectric reads from the test class path.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/test-config/com/android/tools

# The AARs' classes go where javac and the tests find them; their resources go into the aapt run.
unpack() {  # $1: folder of .aar files; each is unpacked beside it
    for f in "$1"/*.aar; do
        rm -rf "${f%.aar}" && unzip -qo "$f" -d "${f%.aar}"
    done
}
unpack $T/aar
unpack $T/test-aar
res_args=()
packages=()
for aar in $T/aar/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # Debian's aapt rejects <id name="x"/>: the same id as an item
        { grep -rl '<id name=' "$aar/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
        res_args+=(-S "$aar/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $T/test-aar/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/test-classes -x 'META-INF/*'
done

# Other packages whose R the app's files import, given the app's ids
packages+=(androidx.media com.kaopiz.kprogresshud)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -J $T/generated-sources/r \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F $T/resources.ap_

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.XNF5015.osd
PROPS
