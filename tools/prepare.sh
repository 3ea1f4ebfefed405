#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs (classes.jar onto the class path, res/ for
# aapt), then Debian's aapt makes R.java for the app, an R for each library package, and the resource apk
# (target/app.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if [ ! -f $T/aar/.done ] || [ pom.xml -nt $T/aar/.done ]; then
    rm -rf $T/aar
    mkdir -p $T/aar $T/classes
    for aar in $(tr ':' '\n' < $T/aars.txt); do
        d=$T/aar/$(basename "$aar" .aar)
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x "META-INF/*" 2>/dev/null || true
        done
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > "$d/package"
    done
    python3 tools/fixres.py $T/aar
    touch $T/aar/.done
fi
R=$T/generated-sources/r
rm -rf $R && mkdir -p $R
res=(-S src/main/res)
for d in $T/aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
mkdir -p src/main/assets
aapt package -f -m -J $R -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I $FW \
    --auto-add-overlay --no-version-vectors -F $T/app.ap_
APP=$R/com/callelin/app6/R.java
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' $APP
classes=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' $APP)
for p in $(cat $T/aar/*/package | sort -u); do
    dir=$R/${p//.//}
    mkdir -p "$dir"
    {
        echo "package $p;"
        echo "public final class R {"
        for c in $classes; do echo "    public static final class $c extends com.callelin.app6.R.$c {}"; done
        echo "}"
    } > "$dir/R.java"
done
