#!/usr/bin/env bash
# Installs Debian's aapt (v1) and framework-res.apk if missing. Called from .ci/run (root).
set -euo pipefail
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -q
apt-get install -y -q aapt android-framework-res
