#!/bin/bash
# Starts the backend stand-in: PostgreSQL (when down; stop.sh stops it again), the database and
# its user (when missing), then `node index.js` in the background (log server.log, pid
# server.pid). Waits until /parse/health answers ok. Safe to run again.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-1337}
DB_NAME=${DB_NAME:-shop}
DB_USER=${DB_USER:-shop}
DB_PASSWORD=${DB_PASSWORD:-shop}
export PORT
health() { curl -sf "http://127.0.0.1:$PORT/parse/health" | grep -q '"ok"'; }

running() { [ -f server.pid ] && kill -0 "$(cat server.pid)" 2>/dev/null; }

if ! running; then
  if [ -z "$(pg_lsclusters -h)" ]; then
    pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
  fi
  read -r PG_VERSION PG_CLUSTER PG_PORT PG_STATUS _ < <(pg_lsclusters -h | head -1)
  if [ "$PG_STATUS" != online ]; then
    (cd / && runuser -u postgres -- pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" start)
    echo "$PG_VERSION $PG_CLUSTER" > pg.started
  fi
  for _ in $(seq 30); do pg_isready -q -h 127.0.0.1 -p "$PG_PORT" && break; sleep 1; done
  sql() { (cd / && runuser -u postgres -- psql -p "$PG_PORT" -qtAc "$1"); }
  [ "$(sql "SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'")" = 1 ] ||
    sql "CREATE ROLE \"$DB_USER\" LOGIN PASSWORD '$DB_PASSWORD'"
  [ "$(sql "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" = 1 ] ||
    sql "CREATE DATABASE \"$DB_NAME\" OWNER \"$DB_USER\""

  [ -d node_modules ] || npm ci --no-audit --no-fund
  export DATABASE_URI=${DATABASE_URI:-postgres://$DB_USER:$DB_PASSWORD@127.0.0.1:$PG_PORT/$DB_NAME}
  setsid node index.js > server.log 2>&1 < /dev/null &
  echo $! > server.pid
fi
for _ in $(seq 120); do
  if health; then echo "backend up on http://127.0.0.1:$PORT (pid $(cat server.pid), log $(pwd)/server.log)"; exit 0; fi
  running || break
  sleep 1
done
echo "backend failed to start; last log lines:" >&2
tail -n 30 server.log >&2
exit 1
