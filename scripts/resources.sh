#!/bin/bash
# Run by the pom (generate-sources): unzips the AARs' classes into target/classes, makes them
# readable for Debian's aapt 1, and has aapt write R.java for the app and every library package
# (target/generated-sources/r) and target/resources.ap_, which Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target U=$PWD/target/aar
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools
ls $T/aars > $T/aars.list
if ! cmp -s $T/aars.list $U/list; then
  rm -rf $U $T/resources.ap_ && mkdir -p $U
  for a in $T/aars/*.aar; do
    d=$U/$(basename $a .aar)
    unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f $j ] || continue
      # Kotlin module files keep one name per AAR, as two AARs may give theirs the same name.
      unzip -qo $j -d $T/classes -x 'META-INF/*.kotlin_module'
      for m in $(unzip -Z1 $j 'META-INF/*.kotlin_module' 2>/dev/null); do
        unzip -p $j $m > $T/classes/META-INF/$(basename $d)-$(basename $m)
      done
    done
  done
  find $U -path '*/res/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
    -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
  find $U -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  cp $T/aars.list $U/list
fi
M=src/main/AndroidManifest.xml
if [ ! -f $T/resources.ap_ ] || [ -n "$(find $M src/main/res -newer $T/resources.ap_ | head -1)" ]; then
  S=() P=()
  for d in $U/*; do
    [ -n "$(ls -A $d/res 2>/dev/null)" ] && S+=(-S $d/res)
    [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  done
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --max-res-version 30 -M $M -S src/main/res "${S[@]}" -I $FW \
    --extra-packages $(IFS=:; echo "${P[*]}") -J $T/generated-sources/r -F $T/resources.ap_
fi
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/$M $T/resources.ap_ \
  > $T/test-classes/com/android/tools/test_config.properties
