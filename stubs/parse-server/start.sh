#!/usr/bin/env bash
# Starts the real Parse Server for the app on 127.0.0.1:8888/parseapp, backed by Debian's PostgreSQL.
set -euo pipefail
cd "$(dirname "$0")"
pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
su postgres -c "psql -qtc \"SELECT 1 FROM pg_roles WHERE rolname='parse'\"" | grep -q 1 ||
  su postgres -c "psql -qc \"CREATE ROLE parse LOGIN PASSWORD 'parse'\""
su postgres -c "psql -qtc \"SELECT 1 FROM pg_database WHERE datname='parse'\"" | grep -q 1 ||
  su postgres -c "createdb -O parse parse"
[ -d node_modules ] || npm ci --no-audit --no-fund
mkdir -p logs
if [ -f logs/server.pid ] && kill -0 "$(cat logs/server.pid)" 2>/dev/null; then exit 0; fi
PARSE_SERVER_LOGS_FOLDER=logs nohup node_modules/.bin/parse-server --appId YOUR_APP_ID --masterKey localMasterKey \
  --databaseURI postgres://parse:parse@127.0.0.1:5432/parse --host 127.0.0.1 --port 8888 --mountPath /parseapp \
  --serverURL http://127.0.0.1:8888/parseapp --allowClientClassCreation true --allowCustomObjectId true \
  > logs/server.out 2>&1 &
echo $! > logs/server.pid
for _ in $(seq 120); do
  curl -sf http://127.0.0.1:8888/parseapp/health >/dev/null && exit 0
  kill -0 "$(cat logs/server.pid)" 2>/dev/null || break
  sleep 0.5
done
cat logs/server.out >&2
exit 1
