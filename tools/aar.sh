#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (app/: the app's, all/: with the
# test-only ones), puts their classes on the class paths and builds R and the resources APK with aapt.
set -euo pipefail
t=target
rm -rf $t/aar/x && mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/x/$name
  mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
  if [ -f "$t/aar/app/$name.aar" ]; then
    out=$t/classes
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  else
    out=$t/test-classes
  fi
  [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$OLDPWD/$dir/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=co.welnorex.oneclick.medvideoslite
EOF
