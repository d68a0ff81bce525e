#!/usr/bin/env bash
# Build step run by Maven in generate-sources: makes the Kotlin Android Extensions plugin loadable
# by kotlin-maven-plugin, unpacks the AARs that the dependency plugin copied to target/aars
# (classes into target/classes, res and package kept for aapt) and Robolectric's own ones (into
# target/test-classes), then links the app's resources
# with theirs: R for every package into target/generated-sources/r, the apk into
# target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
kae=$t/kae
[ -f $kae/kae.jar ] || java -cp $kae/org.ow2.asm.asm.jar:$kae/org.ow2.asm.asm-commons.jar tools/Remap.java \
  $kae/org.jetbrains.kotlin.kotlin-android-extensions.jar $kae/kae.jar
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=() packages=()
for aar in $t/aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p $t/test-classes
for aar in $t/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > $t/test-aar.jar
  unzip -qo $t/test-aar.jar -d $t/test-classes
done
target_sdk=$(sed -n 's/.*targetSdkVersion="\([0-9]*\)".*/\1/p' src/main/AndroidManifest.xml)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --min-sdk-version 21 --target-sdk-version "$target_sdk"
