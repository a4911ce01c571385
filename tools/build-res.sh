#!/bin/bash
# Unpacks the AARs onto the class path and links all resources with Debian's aapt:
# R for the app, the library (and its ButterKnife twin R2), the base library, the stand-ins and every AAR.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r
RES_ARGS=()
PKGS=com.alvivik.road.construction.lib:com.alvivik.baselib:com.superrecycleview.superlibrary:com.bigkoo.pickerview
unpack() { # $1 aar, $2 classes dir; prints the unpacked folder
    local name; name=$(basename "$1" .aar); local d=$T/aar/$name
    if [ ! -d "$d" ]; then
        mkdir -p "$d"; unzip -qo "$1" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' || true; done
        if [ -d "$d/res" ]; then  # old aapt's quirks, fixed in the copy
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
            find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
    fi
    echo "$d"
}
for aar in $(tr ':' '\n' < $T/aar-main.txt); do
    d=$(unpack "$aar" $T/classes)
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$p"
    fi
done
for aar in $(tr ':' '\n' < $T/aar-test.txt); do
    grep -q "$aar" $T/aar-main.txt || unpack "$aar" $T/test-aar-classes > /dev/null
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
    -S src/main/res -S stubs/res "${RES_ARGS[@]}" \
    --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/app.apk
# aapt refuses non-ASCII asset names (用户协议.html): the assets are added to the apk afterwards
python3 -c 'import os, sys, zipfile
z = zipfile.ZipFile(sys.argv[1], "a")
for root, _, files in os.walk("src/main/assets"):
    for f in files:
        p = os.path.join(root, f)
        z.write(p, "assets/" + os.path.relpath(p, "src/main/assets"))' $T/app.apk
L=$T/generated-sources/r/com/alvivik/road/construction/lib
sed 's/public final class R {/public final class R2 {/' $L/R.java > $L/R2.java
