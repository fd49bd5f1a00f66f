package com.jalvarix

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.jalvarix.databinding.ItemVideoBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.ServidorBackend

@RunWith(RobolectricTestRunner::class)
class VideoFeedActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun levantarBackend() = ServidorBackend.iniciar()

    private fun abrir(idUsuario: String?): ActivityController<VideoFeedActivity> =
        Robolectric.buildActivity(VideoFeedActivity::class.java, Intent(app, VideoFeedActivity::class.java).putExtra("id_usuario", idUsuario))

    private fun feedCargado(): Pair<ActivityController<VideoFeedActivity>, RecyclerView> {
        val controller = abrir("1").setup()
        val recyclerView = controller.get().findViewById<RecyclerView>(R.id.recyclerViewVideos)
        esperar { recyclerView.childCount > 0 }
        return controller to recyclerView
    }

    private fun pagina(recyclerView: RecyclerView, posicion: Int) =
        ItemVideoBinding.bind(recyclerView.findViewHolderForAdapterPosition(posicion)!!.itemView)

    @Test
    fun elFeedCargaDelBackendYReproduceLaPrimeraPagina() {
        val (_, recyclerView) = feedCargado()
        val primera = pagina(recyclerView, 0)

        assertEquals(2, recyclerView.adapter!!.itemCount)
        assertEquals("ana", primera.txtUsuario.text)
        assertEquals("Atardecer en la playa", primera.txtDescripcion.text)
        assertEquals("2", primera.txtLikes.text)
        assertEquals("luis ✔: ¡Qué bonito!", (primera.comentariosContainer.getChildAt(0) as TextView).text)
        assertEquals("marta: Quiero ir", (primera.comentariosContainer.getChildAt(1) as TextView).text)
        val player = primera.playerView.player as ExoPlayer
        assertEquals("https://backend.example/videos/1.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
    }

    @Test
    fun alDetenerseElDesplazamientoSeReproduceLaPaginaVisible() {
        val (_, recyclerView) = feedCargado()
        val player = pagina(recyclerView, 0).playerView.player as ExoPlayer

        recyclerView.smoothScrollToPosition(1)
        esperar { recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.findViewHolderForAdapterPosition(0) == null }

        assertSame(player, pagina(recyclerView, 1).playerView.player)
        assertEquals("https://backend.example/videos/2.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // la segunda página: liked viene del backend para el usuario 1
        assertEquals(R.drawable.ic_like_red, shadowOf(pagina(recyclerView, 1).btnLike.drawable).createdFromResId)
    }

    @Test
    fun unaCargaFallidaMuestraErrorYLiberaElReproductor() {
        fun cargarCon(levantarBackend: () -> Unit): ActivityController<VideoFeedActivity> {
            ServidorBackend.detener()
            ShadowToast.reset()
            try {
                levantarBackend()
                return abrir("1").setup().also { esperar { ShadowToast.getTextOfLatestToast() != null } }
            } finally {
                ServidorBackend.detener()
                ServidorBackend.iniciar()
            }
        }
        val sinBackend = cargarCon {}
        assertEquals("Error al cargar videos", ShadowToast.getTextOfLatestToast())
        // un video al que le faltan claves
        val incompleto = File.createTempFile("datos", ".json").apply { writeText("""{"videos":[{"id":1,"likes_de":[]}]}""") }
        cargarCon { ServidorBackend.iniciar(incompleto.path) }
        assertEquals("Error al cargar videos", ShadowToast.getTextOfLatestToast())

        // sin videos no hay adaptador, y aun así el reproductor se libera
        val campo = VideoFeedActivity::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }
        val player = campo.get(sinBackend.get()) as ExoPlayer
        sinBackend.pause().stop().destroy()
        player.playbackLooper.thread.join(5_000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }

    @Test
    fun unIdVacioCierraLaPantalla() {
        val activity = abrir("").create().get()

        assertTrue(activity.isFinishing)
        assertEquals("ID de usuario no válido", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sinRedApareceElAvisoYSePausaHastaQueVuelve() {
        val (controller, recyclerView) = feedCargado()
        val activity = controller.get()
        val player = pagina(recyclerView, 0).playerView.player as ExoPlayer
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        val callback = shadowOf(connectivityManager).networkCallbacks.single()
        val loadingScreen = activity.findViewById<View>(R.id.loadingScreen)

        callback.onLost(connectivityManager.activeNetwork!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, loadingScreen.visibility)
        val icono = activity.findViewById<TextView>(R.id.statusText).compoundDrawables[1]
        assertEquals(R.drawable.ic_no_internet, shadowOf(icono).createdFromResId)
        assertFalse(player.playWhenReady)

        callback.onAvailable(connectivityManager.activeNetwork!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, loadingScreen.visibility)
        assertTrue(player.playWhenReady)

        // con la pantalla en pausa, la red que vuelve no reanuda la reproducción
        controller.pause()
        callback.onLost(connectivityManager.activeNetwork!!)
        callback.onAvailable(connectivityManager.activeNetwork!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.playWhenReady)
    }

    @Test
    fun unaPaginaDaLikeCompartirDescargarYComentarios() {
        val (controller, recyclerView) = feedCargado()
        val primera = pagina(recyclerView, 0)

        primera.btnLike.performClick()
        assertEquals("3", primera.txtLikes.text)
        assertEquals(R.drawable.ic_like_red, shadowOf(primera.btnLike.drawable).createdFromResId)
        primera.btnLike.performClick()
        assertEquals("2", primera.txtLikes.text)
        assertEquals(R.drawable.ic_like, shadowOf(primera.btnLike.drawable).createdFromResId)

        primera.btnCompartir.performClick()
        val compartir = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, compartir.action)
        val enviar = compartir.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://backend.example/v/1", enviar.getStringExtra(Intent.EXTRA_TEXT))

        primera.btnDescargar.performClick()
        val descargas = shadowOf(controller.get().getSystemService(DownloadManager::class.java))
        assertEquals("https://backend.example/videos/1_mc.mp4", shadowOf(descargas.getRequest(0)).uri.toString())

        primera.btnComentarios.performClick()
        assertEquals(View.VISIBLE, primera.comentariosScroll.visibility)
        primera.btnComentarios.performClick()
        assertEquals(View.GONE, primera.comentariosScroll.visibility)
    }

    @Test
    fun laReproduccionSigueALaPantalla() {
        val (controller, recyclerView) = feedCargado()
        val player = pagina(recyclerView, 0).playerView.player as ExoPlayer

        controller.pause()
        assertFalse(player.playWhenReady)
        controller.resume()
        assertTrue(player.playWhenReady)
        controller.pause().stop().destroy()
        // release() termina el hilo de reproducción del ExoPlayer
        player.playbackLooper.thread.join(5_000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }
}
