#!/usr/bin/env bash
# Build steps Maven has no plug-in for: the Cordova framework source (npm), the AARs' classes and
# resources, R and the resource apk from Debian's aapt, and the device SDK stand-in libAndroidSDK.so.
set -euo pipefail
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

if [ ! -d $T/cordova/package/framework/src ]; then
  mkdir -p $T/cordova
  (cd $T/cordova && npm pack --silent cordova-android@9.1.0 >/dev/null && tar xzf cordova-android-9.1.0.tgz)
fi

# AARs: classes into target/classes (test-only ones into target/test-classes), res and package to aapt
mkdir -p $T/aar $T/classes $T/test-classes
res_args=() packages=()
for aar in $T/aars-test/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=$T/test-classes; [ -f "$T/aars/$name.aar" ] && dest=$T/classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$dest"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$dest"; done
  fi
  [ -f "$T/aars/$name.aar" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# R for the app and every AAR package (constant ids: the code switches on R.id), and the resource apk
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" "${assets[@]}" \
  -I $FRAMEWORK_RES -F $T/cftvpro.ap_

# Robolectric reads the app's resources from this file on the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/cftvpro.ap_
android_custom_package=com.milero.cftvpro
PROPS

# The device SDK stand-in (stubs/native)
if ls stubs/native/*.c >/dev/null 2>&1; then
  mkdir -p $T/native
  JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O1 -Wall -Wno-unused -I"$JH/include" -I"$JH/include/linux" -o $T/native/libAndroidSDK.so \
    stubs/native/*.c -lcjson -lpthread
fi
