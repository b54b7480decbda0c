#!/bin/bash
# Runs in generate-sources (pom.xml): unpacks every AAR that maven-dependency-plugin copied to
# TARGET/aars, puts its classes where compile and tests see them (TARGET/classes), and runs
# Debian's aapt once over the app's and the libraries' resources. It writes R for the app and
# each library package (TARGET/generated-sources/r) and the resource package TARGET/app.ap_
# that Robolectric loads.
set -e
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r"
rm -rf "$TARGET/aar"
RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=""
for aar in "$TARGET"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$TARGET/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know three aapt2-only forms these libraries use.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        RES_ARGS+=(-S "$dir/res")
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        PACKAGES="${PACKAGES:+$PACKAGES:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" -F "$TARGET/app.ap_" \
    --extra-packages "$PACKAGES"
