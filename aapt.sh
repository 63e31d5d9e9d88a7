#!/bin/sh
# Called by Maven (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes), runs aapt v1 -> target/r/**/R.java + target/resources.ap_, and writes
# Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"; B=$(pwd); T=$B/target
mkdir -p $T/classes $T/r $T/test-classes/com/android/tools
S=; P=cn.dradavel.xylib:vulture.utils
for f in $T/aar/*.aar; do
  a=${f%.aar}; rm -rf $a; unzip -qo $f -d $a
  for j in $a/classes.jar $a/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $T/classes; done
  [ ! -d $a/res ] || { S="$S -S $a/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)"; }
done
aapt package -f -m --auto-add-overlay --extra-packages $P -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<E
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=cn.dradavel.ibasecarev1
E
