#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs listed in target/aars.txt (their classes into
# target/classes, so they are on the compile and test class paths), then Debian's aapt makes R for
# the app and the libraries that name their own R, and target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/r
rm -rf target/aars "$gen"
mkdir -p target/aars "$gen" target/classes
IFS=: read -r -a aars < target/aars.txt || true
res=()
for aar in "${aars[@]}"; do
    dir=target/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$gen" -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.daimajia.slider.library
