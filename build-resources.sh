#!/usr/bin/env bash
# Called by the Maven build (pom.xml). Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied to target/aars/$1 and adds their classes to the given class
# folder. For "main" it then runs Debian's aapt over the app's resources and those of the AARs:
# R classes in target/generated-sources/r and the resource package target/resources.ap_.
set -e
classes=$2
mkdir -p target/aar/$1 "$classes"
for aar in target/aars/$1/*.aar; do
    dir=target/aar/$1/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
    done
done
[ "$1" = main ] || exit 0

libraryRes=()
packages=
for dir in target/aar/main/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        libraryRes+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libraryRes[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/resources.ap_
