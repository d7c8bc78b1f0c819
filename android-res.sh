#!/usr/bin/env bash
# Build helper run by Maven (generate-sources): unpacks every aar's classes into target/classes,
# then Debian's aapt turns src/main/res and the libraries' res into R sources and the resource apk
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
list=$1
target=$2
root=$(cd "$(dirname "$0")" && pwd)
aars=$target/aars
gen=$target/generated-sources/r
config=$target/generated-test-resources/com/android/tools
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$config" "$target/classes"

res=()
pkgs=()
for aar in $(tr ':' ' ' < "$list"); do
    dir=$aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' > /dev/null 2>&1; fi
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # what aapt v1 rejects: folders for API 30+, android:lStar, <id/>, formats on android: attrs
        rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v[4-9][0-9]*
        for xml in "$dir"/res/values*/*.xml; do
            sed -i -E -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
                -e 's#android:lStar#android_lStar#g' \
                -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$xml"
        done
        res+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res[@]}" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"

cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixrovo.navi
android_merged_manifest=$root/src/main/AndroidManifest.xml
PROPS
