#!/bin/bash
# The start: builds the app, then runs the stand-in server and the app in the Robolectric host (PhoneHost), which reads
# commands on standard input. SYRIRIA_PORT sets the server's port (default 8090).
set -e
cd "$(dirname "$0")/../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dsyriria.port="${SYRIRIA_PORT:-8090}" \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore com.syriria.stub.host.PhoneHost
