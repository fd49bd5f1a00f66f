// Reemplazo del backend PHP de https://backend.example, que aquí no se puede tener: un servidor
// HTTPS en 127.0.0.1:443 con los dos endpoints que usa la app. La JVM llega a él por el archivo
// hosts y el almacén de confianza que crea preparar.sh. Los videos, comentarios y quién dio like
// a cada video salen de stubs/datos.json (u otro archivo que se pase a iniciar); los tokens
// recibidos se guardan en memoria.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

object ServidorBackend {

    /** id_usuario -> token_firebase de cada POST a save_token_firebase.php */
    val tokens = ConcurrentHashMap<String, String>()
    private var servidor: HttpsServer? = null
    private lateinit var archivoDatos: String

    fun iniciar(archivoDatos: String = "stubs/datos.json") {
        if (servidor != null) return
        this.archivoDatos = archivoDatos
        val clave = "jalvarix".toCharArray()
        val almacen = KeyStore.getInstance("PKCS12")
        FileInputStream("target/claves/servidor.p12").use { almacen.load(it, clave) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(almacen, clave)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)

        val nuevo = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        nuevo.httpsConfigurator = HttpsConfigurator(ssl)
        nuevo.createContext("/videoget_json.php") { videos(it) }
        nuevo.createContext("/save_token_firebase.php") { guardarToken(it) }
        nuevo.start()
        servidor = nuevo
    }

    fun detener() {
        servidor?.stop(0)
        servidor = null
    }

    private fun videos(intercambio: HttpExchange) {
        val idUsuario = campos(intercambio.requestURI.rawQuery)["id_usuario"]
            ?: return responder(intercambio, 400, "falta id_usuario")
        val datos = JSONObject(File(archivoDatos).readText()).getJSONArray("videos")
        val respuesta = JSONArray()
        for (i in 0 until datos.length()) {
            val video = JSONObject(datos.getJSONObject(i).toString())
            val likesDe = video.remove("likes_de") as JSONArray
            video.put("likes", likesDe.length())
            video.put("liked", (0 until likesDe.length()).any { likesDe.get(it).toString() == idUsuario })
            respuesta.put(video)
        }
        responder(intercambio, 200, respuesta.toString())
    }

    private fun guardarToken(intercambio: HttpExchange) {
        val form = campos(intercambio.requestBody.readBytes().decodeToString())
        val idUsuario = form["id_usuario"]
        val token = form["token_firebase"]
        if (intercambio.requestMethod != "POST" || idUsuario.isNullOrEmpty() || token.isNullOrEmpty()) {
            return responder(intercambio, 400, "faltan campos")
        }
        tokens[idUsuario] = token
        responder(intercambio, 200, "ok")
    }

    private fun campos(texto: String?): Map<String, String> =
        texto.orEmpty().split("&").filter { "=" in it }.associate {
            val (nombre, valor) = it.split("=", limit = 2)
            URLDecoder.decode(nombre, "UTF-8") to URLDecoder.decode(valor, "UTF-8")
        }

    private fun responder(intercambio: HttpExchange, estado: Int, cuerpo: String) {
        val bytes = cuerpo.toByteArray()
        intercambio.sendResponseHeaders(estado, bytes.size.toLong())
        intercambio.responseBody.use { it.write(bytes) }
    }
}
