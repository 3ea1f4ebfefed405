#!/usr/bin/env bash
# Starts the app: the backend stand-in and MainActivity under Robolectric (see Launcher.java).
cd "$(dirname "$0")/.."
exec flock /tmp/app6-build.lock mvn -q test-compile exec:java -Dexec.mainClass=com.callelin.app6.Launcher \
    -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false
