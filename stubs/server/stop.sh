#!/bin/bash
# Stops the backend stand-in started by start.sh, and PostgreSQL when start.sh started it and no
# other client still uses it.
cd "$(dirname "$0")"
if [ -f server.pid ]; then
  PID=$(cat server.pid)
  if kill "$PID" 2>/dev/null; then
    for _ in $(seq 20); do kill -0 "$PID" 2>/dev/null || break; sleep 0.5; done
  fi
  rm -f server.pid
fi
if [ -f pg.started ]; then
  read -r PG_VERSION PG_CLUSTER < pg.started
  OTHERS=$(cd / && runuser -u postgres -- psql -qtAc \
    "SELECT count(*) FROM pg_stat_activity WHERE backend_type = 'client backend' AND pid <> pg_backend_pid()")
  if [ "$OTHERS" = 0 ]; then
    (cd / && runuser -u postgres -- pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" stop)
    rm -f pg.started
  else
    echo "PostgreSQL left running: $OTHERS other connection(s)"
  fi
fi
echo "backend stopped"
