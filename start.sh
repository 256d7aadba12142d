#!/usr/bin/env bash
# Builds the app and opens it under Robolectric in the device console (stubs/standin/device),
# with the stand-in server (stubs/standin/server) started beside it. Commands come from stdin.
set -e
cd "$(dirname "$0")"
out=$(realpath -m "${BUILD_DIR:-target}")
mvn -q -B -DskipTests -Dbuild.dir="$out" compile </dev/null >&2
exec java -Dfile.encoding=UTF-8 --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path="$out/native" \
  -cp "$out/classes:$(cat $out/classpath.txt):$out/monitor/classes.jar:$out/support/support-compat/classes.jar:$out/support/support-core-utils/classes.jar:$out/support/support-core-ui/classes.jar:$out/support/support-fragment/classes.jar" \
  standin.device.Console "$@"
