#!/usr/bin/env bash
# README's start command: builds the app, starts stubs/server in-process, launches SplashActivity under
# Robolectric and follows the start to the main screen (test class StartTour); prints the visible texts
# of each screen reached and writes a PNG of each to OUT_DIR (default target/start).
# Usage: bash scripts/start.sh [OUT_DIR]
set -uo pipefail
cd "$(dirname "$0")/.."
out="${1:-target/start}"
mkdir -p "$out" && out="$(cd "$out" && pwd)"
rm -f "$out"/*.png "$out/screens.txt"
bash scripts/install-tools.sh || exit 1
mvn -B -q test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false -Dstart.out="$out"
status=$?
[ -f "$out/screens.txt" ] && cat "$out/screens.txt"
exit $status
