#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven resolved (listed in target/aars.txt)
# into the class folders and runs Debian's aapt to make R and the resource package.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for entry in $(grep -oE '[^ :]+:[^ :]+:aar:[^ :]+:[a-z]+:/[^ ]+\.aar' "$target/aars.txt"); do
    IFS=: read -r group artifact _ _ scope file <<<"$entry"
    dir=$aars/$group.$artifact
    unzip -q -o "$file" -d "$dir"
    dest=$target/classes
    [ "$scope" = test ] && dest=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
    done
    [ "$scope" = test ] && continue
    # androidx resources clash with support 28's attrs under aapt1: their package keeps its R only.
    if [ -d "$dir/res" ] && [[ $group != androidx.* ]]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
