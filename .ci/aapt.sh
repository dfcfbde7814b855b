#!/usr/bin/env bash
# Unpacks the aars that Maven resolved (classes into target/classes or target/test-classes),
# then makes R and the resource apk with Debian's aapt from src/main/res and the aars' resources.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res_args=() packages=()
unpack() { # aar, classes folder
  local dir=$t/aar/$(basename "$1" .aar)
  [ -d "$dir" ] || unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  echo "$dir"
}
main_aars=$(tr ':' '\n' < $t/aars.txt)
for aar in $main_aars; do
  dir=$(unpack "$aar" $t/classes)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $(tr ':' '\n' < $t/test-aars.txt); do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" $t/test-classes > /dev/null
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework_res" -J $t/generated-sources/r --extra-packages "$extra" -F $t/m3u.ap_
