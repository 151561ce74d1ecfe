#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR dependency into its own folder under
# target/aar and its classes into target/classes (scope compile) or target/test-classes (test).
# For the compile scope it then makes R and the resource APK with aapt, and the
# test_config.properties through which Robolectric finds the app.
# Called by maven-antrun-plugin: unpack-aars.sh BASEDIR compile|test REPOSITORY AAR-PATH...
set -euo pipefail
base=$1 scope=$2 repo=$3
shift 3
target=$base/target
classes=$target/classes
[ "$scope" = test ] && classes=$target/test-classes
mkdir -p "$classes"
res=() packages=()
for aar in "$@"; do
    dir=$target/aar/$(dirname "$aar" | tr / .)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$repo/$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
[ "$scope" = test ] && exit 0

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.velnobex.foreignsongs
PROPERTIES
