#!/bin/sh
# Android side of the Maven build. Run by exec-maven-plugin (phase generate-sources) after
# maven-dependency-plugin copied the AARs to target/aar/main/*.aar and target/aar/test/*.aar.
#  - unzips each AAR to target/aar/<kind>/<name>/, and its classes.jar (+ libs/*.jar) into
#    target/classes (main) or target/test-classes (test): that is how they reach Maven's class paths
#  - aapt: R.java for the app and for every library package (target/generated-sources/r) and
#    target/resources.ap_ (compiled resources, manifest, assets), from the app's and all AARs' res/
#  - target/test-classes/com/android/tools/test_config.properties: where Robolectric finds them
set -eu
cd "$(dirname "$0")"
ROOT=$(pwd)
T=$ROOT/target
MANIFEST=$ROOT/src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
}

unzip_to() { # archive dir
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

res="-S $ROOT/src/main/res"   # first -S wins: the app's resources override the libraries'
# the maker's packages whose code uses a bare R
pkgs="com.daltedex.business:com.daltedex.tark.ads:com.daltedex.tark.funfeed:com.daltedex.tark.gbjs:com.daltedex.tark.windmill"
for kind in main test; do
  if [ "$kind" = main ]; then classes=$T/classes; else classes=$T/test-classes; fi
  for aar in "$T/aar/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"
    unzip_to "$aar" "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip_to "$jar" "$classes"; fi
    done
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then   # the library's code refers to its own R class
      p=$(package_of "$d/AndroidManifest.xml")
      case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
    fi
  done
done

assets=""
if [ -d "$ROOT/src/main/assets" ]; then assets="-A $ROOT/src/main/assets"; fi

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M "$MANIFEST" $res $assets -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$(package_of "$MANIFEST")
PROPS

