#!/usr/bin/env bash
# Lo que Maven no hace por sí solo: pone las clases de los AAR en target/classes, compila los
# recursos con aapt (R de las bibliotecas en target/generated-sources/r) y crea las claves y el
# archivo hosts con que la JVM llega al backend de stubs/ como https://backend.example.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/claves $t/lstar/res/values
recursos=()
paquetes=()
for aar in $(tr ':' ' ' < $t/aars.txt); do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 no acepta <id name="x"/> ni format= en un atributo android: de un declare-styleable.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
    recursos+=(-S "$d/res")
  fi
  paquete=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -s "$d/R.txt" ] && [ "$paquete" != androidx.recyclerview ]; then paquetes+=("$paquete"); fi
done

# android:lStar (API 31) no está en el framework-res de Debian (API 29): un paquete "android"
# mínimo lo declara con su id real.
echo '<manifest package="android"/>' > $t/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $t/lstar/res/values/lstar.xml
aapt package -f -x -M $t/lstar/AndroidManifest.xml -S $t/lstar/res -F $t/lstar.apk

extra=$(printf '%s\n' "${paquetes[@]:1}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${recursos[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -I $t/lstar.apk -F $t/resources.ap_ -J $t/generated-sources/r \
  --custom-package "${paquetes[0]}" --extra-packages "$extra" 2> $t/aapt.log \
  || { cat $t/aapt.log; exit 1; }

if [ ! -f $t/claves/confianza.p12 ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=backend.example -ext san=dns:backend.example -storetype PKCS12 \
    -keystore $t/claves/servidor.p12 -storepass jalvarix -keypass jalvarix
  keytool -exportcert -alias backend -keystore $t/claves/servidor.p12 -storepass jalvarix \
    -file $t/claves/backend.cer
  keytool -importcert -noprompt -alias backend -file $t/claves/backend.cer -storetype PKCS12 \
    -keystore $t/claves/confianza.p12 -storepass jalvarix
fi
echo "127.0.0.1 backend.example" > $t/claves/hosts
