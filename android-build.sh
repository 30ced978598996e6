#!/usr/bin/env bash
# Called by the Maven build (generate-sources): unzips the AARs onto the class path, makes R and
# the resource apk with Debian's aapt, builds the native drawing-core stand-in with gcc, and writes
# the file that tells Robolectric where the build's manifest and resources are.
# Usage: android-build.sh TARGET_DIR JAVA_HOME
set -euo pipefail
target=$1
java_home=$2
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$target/generated-sources/r" "$target/test-aar-classes"
mkdir -p "$target/aar" "$target/test-aar-classes" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools" "$target/native"

unpack() { # AAR, class output folder
    local dir="$target/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

res_args=()
packages=()
for aar in "$target"/aar-main/*.aar; do
    unpack "$aar" "$target/classes"
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res/values" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aar-test/*.aar; do
    [ -e "$target/aar-main/$(basename "$aar")" ] || unpack "$aar" "$target/test-aar-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
# The app's Manifest.java is committed.
find "$target/generated-sources/r" -name Manifest.java -delete

gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/liblorlebexcore.so" stubs/jni/lorlebexcore.c

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorlebex.app
EOF
