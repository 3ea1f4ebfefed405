#!/usr/bin/env bash
# Compiles the app, the stand-ins and the tests (aapt first); one build at a time on this machine.
cd "$(dirname "$0")/.."
exec flock /tmp/app6-build.lock mvn -q test-compile "$@"
