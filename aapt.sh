#!/bin/bash
# Builds R.java and the resource apk with Debian's aapt from src/main/res, the stand-ins' res and the AARs' res.
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=(); PKGS=(com.qmuiteam.qmui com.hyphenate.easeui)
for a in $T/aar/*.aar; do n=${a%.aar}; rm -rf $n; mkdir -p $n; (cd $n && unzip -qo ../$(basename $a)); done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && RES+=(-S $d/res) && PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
[ -d stubs/libs/res ] && RES=(-S stubs/libs/res "${RES[@]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages $(IFS=:; echo "${PKGS[*]}")
rm -f $T/generated-sources/r/com/syriria/property/Manifest.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.syriria.property\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" "$PWD/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
