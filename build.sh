#!/usr/bin/env bash
# Build step that Maven runs in generate-sources, after copying the AARs to target/aar-files:
# puts the classes of each AAR on the class path, then links the app's resources with theirs
# through Debian's aapt, which writes R.java for the app and each library package and the
# resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
res=()
packages=()
for aar in target/aar-files/*/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case "$aar" in */test/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
    # -n keeps the AndroidX class where an old support AAR holds one of the same name.
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qn "$jar" -d "$classes"
    done
    [ -s "$dir/R.txt" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    # The support library's resources clash with AndroidX's; its classes read them from the R
    # that aapt writes for its package.
    case "$aar" in */com.android.support.*) continue ;; esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
