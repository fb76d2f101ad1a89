#!/bin/sh
# Starts the rating program; the current folder holds its database, logs and backups.
D=$(cd "$(dirname "$0")" && pwd)
[ -d "$D/target/lib" ] || mvn -q -f "$D/pom.xml" package -DskipTests || exit 1
exec java -Dfile.encoding=windows-1252 -cp "$D/target/classes:$D/target/lib/*" rating.Application
