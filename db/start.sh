#!/usr/bin/env bash
# Starts the project's own MariaDB instance (port 3307, lower_case_table_names=1) and loads
# src/main/resources/db/schema.sql and data.sql into database telvora when it is new. Idempotent; a server
# already answering on that port is used as it is.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
datadir=${TELVORA_DB_DIR:-$root/target/mariadb}
sock=$datadir/mysqld.sock
port=3307
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
export PATH=$PATH:/usr/sbin
client() { mariadb --protocol=tcp -h127.0.0.1 -P$port -uroot "$@"; }
if ! client -e 'select 1' >/dev/null 2>&1; then
  if [ ! -d "$datadir/mysql" ]; then
    mkdir -p "$datadir"
    mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$datadir" --auth-root-authentication-method=normal \
      --lower-case-table-names=1 --skip-test-db >"$datadir/install.log" 2>&1
  fi
  nohup mariadbd --no-defaults --user=root --datadir="$datadir" --port=$port --bind-address=127.0.0.1 \
    --socket="$sock" --pid-file="$datadir/mysqld.pid" --lower-case-table-names=1 \
    --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    >"$datadir/mysqld.log" 2>&1 &
  for _ in $(seq 1 60); do client -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
  client -e 'select 1' >/dev/null
fi
if [ -z "$(client -N -e "show databases like 'telvora'")" ]; then
  client -e 'create database telvora character set utf8mb4'
  cat "$root/src/main/resources/db/schema.sql" "$root/src/main/resources/db/data.sql" | client telvora
fi
echo "MariaDB ready on 127.0.0.1:$port (database telvora)"
