#!/bin/sh
# Unpacks each library aar (classes into target/classes, as an APK holds them) and compiles the app's
# resources with the libraries' into R (for the app and each library package) and the resource APK.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=""
PKGS=""
for AAR in $T/aar/*.aar; do
    D=$T/aar/$(basename "$AAR" .aar)
    rm -rf "$D"
    mkdir -p "$D"
    unzip -q -o "$AAR" -d "$D"
    if [ -f "$D/classes.jar" ]; then
        unzip -q -o "$D/classes.jar" -d $T/classes
    fi
    if [ -d "$D/res/values" ]; then
        # aapt reads <item type="id">, not aapt2's <id>
        sed -i 's/<id name=/<item type="id" name=/g' "$D"/res/values*/*.xml
        RES="$RES -S $D/res"
        PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$D/AndroidManifest.xml" | head -n 1)
        PKGS="${PKGS:+$PKGS:}$PKG"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/stoptimer991.ap_
