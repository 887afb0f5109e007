#!/bin/sh
# Stand-in for the promoted-apps server: serves the lists (<placement>/<app id>) and icons in this
# folder on 127.0.0.1:8088, and 404 for anything else. The app finds it through -Dapi_splash.
cd "$(dirname "$0")" && exec python3 -m http.server 8088 --bind 127.0.0.1
