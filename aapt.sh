#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path (Maven adds none)
# and compiles the app's resources with those of the libraries into R classes and a resource apk.
set -e
cd "$(dirname "$0")"
t=target; work=$t/aar/x; rm -rf $work; mkdir -p $work $t/classes $t/test-classes $t/generated-sources/aapt
res=(-S src/main/res); pkgs=
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name; unzip -qo "$aar" -d "$dir"
  if [ -f $t/aar/main/$name.aar ]; then out=$t/classes; else out=$t/test-classes; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
  [ $out = $t/classes ] || continue
  pkgs+=${pkgs:+:}$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
  --extra-packages $pkgs -J $t/generated-sources/aapt -F $t/resources.ap_
