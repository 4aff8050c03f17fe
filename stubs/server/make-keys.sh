#!/bin/sh
# One-off script of the stand-in of the app's server: makes its test CA, TLS key pair and login RSA key pair.
# Run from stubs/server. Nothing here is real; every password is "standin". Re-running makes new keys
# (then ca.crt, truststore.p12 and the AuthenticatePublicKey in config_url.json must be replaced too).
set -e
P=standin
HOSTS="app-server.example mobileapp2.unittrust.example mobileapp2.example mobileapi.fundhouse.example \
 mobileapp.fundservice.example mobileapp.example mobileapp2.fundhouse.example web.portal.example mobile-web.example \
 mobileapp.unittrust.example web.fundhouse.example localhost"
SAN=""
for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
SAN="${SAN}ip:127.0.0.1"
rm -f ca.p12 ca.crt server.p12 truststore.p12 login.p12 login-public-key.txt
keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity 36500 -startdate -1d -dname "CN=Stand-in Test CA, O=Stand-in" \
  -ext bc:c -ext ku:c=keyCertSign,cRLSign -keystore ca.p12 -storetype PKCS12 -storepass $P
keytool -exportcert -alias ca -keystore ca.p12 -storepass $P -rfc -file ca.crt
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=app-server.example, O=Stand-in" \
  -keystore server.p12 -storetype PKCS12 -storepass $P
keytool -certreq -alias server -keystore server.p12 -storepass $P \
  | keytool -gencert -alias ca -keystore ca.p12 -storepass $P -startdate -1d -validity 36500 -rfc \
      -ext "SAN=$SAN" -ext ku:c=digitalSignature,keyEncipherment -ext eku=serverAuth > server.crt
cat ca.crt server.crt > chain.crt
keytool -importcert -alias server -file chain.crt -keystore server.p12 -storepass $P -noprompt
rm -f server.crt chain.crt
keytool -importcert -alias standin-ca -file ca.crt -keystore truststore.p12 -storetype PKCS12 -storepass $P -noprompt
keytool -genkeypair -alias login -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=Stand-in login key, O=Stand-in" \
  -keystore login.p12 -storetype PKCS12 -storepass $P
keytool -exportcert -alias login -keystore login.p12 -storepass $P -rfc \
  | openssl x509 -pubkey -noout | grep -v '^-----' | tr -d '\n' > login-public-key.txt
