#!/bin/bash
# Unpacks each AAR's classes into target/classes and its res for aapt, unpacks the apklibs the pom
# copied, then makes R and the resource apk.
set -e
shopt -s nullglob
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-res
res=(-S src/main/res)
pk=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -p "$a" classes.jar > $t/aar-res/$n.jar
  unzip -qo $t/aar-res/$n.jar -d $t/classes -x "META-INF/*" 2>/dev/null || true
  if unzip -l "$a" 'res/*' >/dev/null 2>&1; then
    rm -rf $t/aar-res/$n && unzip -qo "$a" 'res/*' -d $t/aar-res/$n
    find $t/aar-res/$n/res -name "*.xml" -path "*values*" -exec sed -i "s/<id name=/<item type=\"id\" name=/" {} +
    res+=(-S $t/aar-res/$n/res)
    p=$(unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)
    pk+=($p)
  fi
done
# apklibs copied by the pom: sources (a source root in the pom), res, and the package in their manifest
for a in $t/apklib/*.apklib; do
  d=${a%.apklib}
  rm -rf $d && unzip -qo "$a" 'src/*' 'res/*' AndroidManifest.xml -d $d
  res+=(-S $d/res)
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages $extra} -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
echo "android_resource_apk=$(pwd)/$t/resources.ap_" > $t/classes/com/android/tools/test_config.properties
