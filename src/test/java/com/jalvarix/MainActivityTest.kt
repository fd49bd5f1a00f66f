package com.jalvarix

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessaging
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ServidorBackend

/** Deja correr el hilo principal hasta que se cumple la condición (10 s como mucho). */
fun esperar(condicion: () -> Boolean) {
    val limite = System.currentTimeMillis() + 10_000
    while (!condicion() && System.currentTimeMillis() < limite) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("jalvarix_prefs", Context.MODE_PRIVATE)
    private val paginaEs = "https://backend.example/?idioma=es"

    private fun iniciar(): MainActivity {
        instalarProveedores()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun primerInicioMuestraIdiomasCreaCanalYProgramaAlarma() {
        val activity = iniciar()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.languageSelectionLayout).visibility)
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val canal = app.getSystemService(NotificationManager::class.java).getNotificationChannel("canal_jalvarix")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, canal.importance)
        assertEquals(Uri.parse("android.resource://com.jalvarix/raw/sonido1"), canal.sound)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        val alarma = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarma.intervalMs)
        assertEquals(NotificacionReceiver::class.java.name, shadowOf(alarma.operation).savedIntent.component?.className)
    }

    @Test
    fun cadaBotonDeIdiomaGuardaSuCodigoYCargaLaPagina() {
        val activity = iniciar()
        val botones = mapOf(
            R.id.btnEnglish to "en", R.id.btnGerman to "de", R.id.btnHindi to "hi",
            R.id.btnPortuguese to "pt", R.id.btnRussian to "ru", R.id.btnSpanish to "es"
        )
        for ((boton, idioma) in botones) {
            activity.findViewById<Button>(boton).performClick()
            assertEquals(idioma, prefs.getString("idioma", null))
            assertEquals("https://backend.example/?idioma=$idioma", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.languageSelectionLayout).visibility)
    }

    @Test
    fun unaCargaFallidaMuestraReintentarQueVuelveACargar() {
        prefs.edit().putString("idioma", "es").commit()
        val activity = iniciar()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val cliente = shadowOf(webView).webViewClient
        val peticion = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(paginaEs)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "sin red"
        }
        val retryButton = activity.findViewById<Button>(R.id.retryButton)
        val loadingScreen = activity.findViewById<View>(R.id.loadingScreen)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.languageSelectionLayout).visibility)
        assertEquals(paginaEs, shadowOf(webView).lastLoadedUrl)

        cliente.onReceivedError(webView, peticion, error)
        cliente.onPageFinished(webView, paginaEs)
        assertEquals(View.VISIBLE, retryButton.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.statusText2).visibility)
        assertEquals(View.VISIBLE, loadingScreen.visibility)

        webView.loadUrl("about:blank")
        retryButton.performClick()
        assertEquals(paginaEs, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, retryButton.visibility)
        cliente.onPageFinished(webView, paginaEs)
        assertEquals(View.GONE, loadingScreen.visibility)
    }

    @Test
    fun elPuenteAbreElFeedDelUsuario() {
        val activity = iniciar()
        val puente = shadowOf(activity.findViewById<WebView>(R.id.webView)).getJavascriptInterface("Android") as MainActivity.PuenteWeb

        puente.abrirVideos("7")

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoFeedActivity::class.java.name, intent.component?.className)
        assertEquals("7", intent.getStringExtra("id_usuario"))
    }

    @Test
    fun elPuenteEnviaElTokenAlBackendPorElWorker() {
        ServidorBackend.iniciar()
        val activity = iniciar()
        val puente = shadowOf(activity.findViewById<WebView>(R.id.webView)).getJavascriptInterface("Android") as MainActivity.PuenteWeb

        puente.enviarIdUsuario("42")
        esperar { ServidorBackend.tokens["42"] != null }

        assertEquals(FirebaseMessaging.getInstance().token.result, ServidorBackend.tokens["42"])
    }

    @Test
    fun laAlarmaPublicaElRecordatorioEnElIdiomaGuardadoSoloConPermiso() {
        iniciar()
        val alarmas = shadowOf(app.getSystemService(AlarmManager::class.java))
        val notificaciones = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun disparar(): String? {
            alarmas.fireAlarm(alarmas.peekNextScheduledAlarm())
            shadowOf(Looper.getMainLooper()).idle()
            return notificaciones.getNotification(1001)?.extras?.getString("android.text")
        }

        assertNull(disparar())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals("Don't lose your daily streak!", disparar())
        prefs.edit().putString("idioma", "de").commit()
        assertEquals("Verliere nicht deine tägliche Serie!", disparar())
        val abrir = shadowOf(notificaciones.getNotification(1001).contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, abrir.component?.className)
    }

    @Test
    fun elWorkerReintentaAnteErroresYFallaSinDatos() {
        ServidorBackend.iniciar()
        fun trabajar(vararg datos: Pair<String, String>) =
            TestWorkerBuilder<EnviarTokenWorker>(app, Executors.newSingleThreadExecutor(), workDataOf(*datos)).build().doWork()

        assertEquals(Result.failure(), trabajar("token" to "abc"))
        assertEquals(Result.failure(), trabajar("id_usuario" to "1"))
        // El reemplazo responde 400 a un token vacío
        assertEquals(Result.retry(), trabajar("id_usuario" to "1", "token" to ""))
        ServidorBackend.detener()
        try {
            assertEquals(Result.retry(), trabajar("id_usuario" to "1", "token" to "abc"))
        } finally {
            ServidorBackend.iniciar()
        }
    }
}
