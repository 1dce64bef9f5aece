#!/bin/bash
# Run by exec-maven-plugin in generate-sources: $1 = ${project.build.directory}, cwd = ${basedir}.
# - unpacks target/aars/*.aar; their classes.jar (+ libs/*.jar) are extracted into target/classes
#   (target/aars-test/*.aar into target/test-classes), so javac, kotlinc and surefire all see them;
# - runs aapt v1 over the app's res + every AAR's res: target/resources.ap_ (for Robolectric) and
#   R.java for the app package, every library package and $EXTRA_PACKAGES.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
T=$(cd "$1" && pwd)
EXTRA_PACKAGES=com.renrilin.stepward:com.renrilin.stepward.business:com.renrilin.wallpaper
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

extract() { unzip -qo "$1" -d "$2"; }   # keeps META-INF/*.kotlin_module (Kotlin top-level API)

rm -rf "$T/aar" "$T/generated-sources/r" && mkdir -p "$T/aar" "$T/generated-sources/r"
res=() pkgs=()
for f in "$T"/aars/*.aar "$T"/aars-test/*.aar; do
  [ -f "$f" ] || continue
  d="$T/aar/$(basename "$f" .aar)"
  extract "$f" "$d"
  case $f in */aars-test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$out"; done
  [[ $f == */aars-test/* ]] && continue
  [ -d "$d/res" ] || continue   # no res => its code has no R references
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# aapt v1 rejects three AAPT2-isms found in AAR res: <id name=".."/> in values, format= on android: attrs
# inside a declare-styleable, and @id/ references to ids declared later (rewritten to @+id/)
find "$T/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}"):$EXTRA_PACKAGES" \
  -F "$T/resources.ap_"
