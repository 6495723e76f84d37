#!/usr/bin/env bash
# Stops the Parse Server that start.sh started, then the PostgreSQL cluster.
cd "$(dirname "$0")"
[ -f logs/server.pid ] && kill "$(cat logs/server.pid)" 2>/dev/null
rm -f logs/server.pid
pg_ctlcluster 15 main stop 2>/dev/null
exit 0
