#!/usr/bin/env bash
# Runs the given test classes (e.g. tools/test.sh HomeTest), one build at a time on this machine.
cd "$(dirname "$0")/.."
exec flock /tmp/app6-build.lock mvn -q test -Dtest="$1" -Dsurefire.failIfNoSpecifiedTests=false "${@:2}"
