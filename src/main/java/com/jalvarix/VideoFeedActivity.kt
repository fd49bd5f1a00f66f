/*
 * Shows a vertically paged video feed for the user id passed in the launching intent, playing
 * clips through one shared ExoPlayer. onCreate builds the player, starts an asynchronous fetch of
 * the feed JSON, and hooks up a scroll listener and a network callback. When the fetch succeeds,
 * the parsed list becomes a VideoAdapter that receives the player and starts item 0. After each
 * scroll settles, the fully visible item is handed to the adapter to play, and a network loss
 * shows the loading screen and pauses playback. The lifecycle methods pause, resume and finally
 * release the player and unregister the callback.
 */
package com.jalvarix

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException

class VideoFeedActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned on the UI thread only once the feed has loaded, so it stays uninitialized if the
     * fetch fails; onDestroy checks this.
     */
    private lateinit var adapter: VideoAdapter
    /**
     * One player for the whole feed, created only when a user id is present; once an adapter holds
     * it, onDestroy releases it through the adapter instead of directly.
     */
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var loadingScreen: LinearLayout
    private lateinit var statusText: TextView
    private lateinit var retryButton: Button
    /**
     * Registered only on the valid-id path, hence the isInitialized check before unregistering.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_feed)

        // Mantener la pantalla encendida
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        recyclerView = findViewById(R.id.recyclerViewVideos)
        loadingScreen = findViewById(R.id.loadingScreen)
        statusText = findViewById(R.id.statusText)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The snap helper makes scrolling settle on a single item, page by page, instead of
        // stopping between items.
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        val idUsuario = intent.getStringExtra("id_usuario")
        // An absent or empty id closes the activity with a toast, and none of the player, fetch or
        // callbacks is set up.
        if (!idUsuario.isNullOrEmpty()) {
            exoPlayer = ExoPlayer.Builder(this).build()
            exoPlayer.repeatMode = ExoPlayer.REPEAT_MODE_ALL
            obtenerVideos(idUsuario)

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only when scrolling settles avoids switching videos at every
                    // intermediate position. findFirstCompletelyVisibleItemPosition returns
                    // NO_POSITION while no item is wholly on screen, and that case is skipped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                            adapter.playVideoAt(firstVisibleItemPosition)
                        }
                    }
                }
            })

            // Detectar pérdida/recuperación de internet
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onLost(network: Network) {
                    // Network callbacks are not delivered on the main thread, so view and player
                    // changes are posted to the UI thread.
                    runOnUiThread {
                        loadingScreen.visibility = View.VISIBLE
                        statusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_internet, 0, 0)
                        exoPlayer.playWhenReady = false
                    }
                }
                override fun onAvailable(network: Network) {
                    runOnUiThread {
                        loadingScreen.visibility = View.GONE
                        // Playback restarts only while the activity is resumed, so regaining the
                        // network while paused does not start a video that is not on screen.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) exoPlayer.playWhenReady = true
                    }
                }
            }
            // The default-network callback also fires onAvailable soon after registration when a
            // network is already up, which hides the loading screen.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)

        } else {
            Toast.makeText(this, "ID de usuario no válido", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun obtenerVideos(idUsuario: String) {
        val url = "https://backend.example/videoget_json.php?id_usuario=$idUsuario"

        val request = Request.Builder()
            .url(url)
            .build()

        val client = OkHttpClient()

        // enqueue runs the request off the main thread, and both callbacks below run there too,
        // which is why every toast and adapter change goes through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@VideoFeedActivity, "Error al cargar videos", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // OkHttp calls onResponse on a background thread. Parsing stays here and only the
                // adapter swap moves to the UI thread. An error status, a body that is not JSON or an
                // item without one of the keys read below is shown as a failed load.
                if (!response.isSuccessful) {
                    response.close()
                    // The response is closed because its body is not read, and the error status
                    // then takes the same toast path as a network failure.
                    return onFailure(call, IOException("HTTP ${response.code}"))
                }
                val videos = mutableListOf<VideoItem>()
                try {
                    // string() reads the whole body into memory and closes it.
                    val jsonArray = JSONArray(response.body?.string())

                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        // Every key read in this loop is mandatory. getJSONArray, getString,
                        // getInt and getBoolean throw JSONException when a key is missing or
                        // cannot be converted, so one bad item or comment discards the whole feed.
                        val comentariosArray = obj.getJSONArray("comentarios")
                        val comentarios = mutableListOf<Comentario>()
                        for (j in 0 until comentariosArray.length()) {
                            val comentarioObj = comentariosArray.getJSONObject(j)
                            val comentario = Comentario(
                                usuario = comentarioObj.getString("usuario"),
                                comentario = comentarioObj.getString("comentario"),
                                verificado = comentarioObj.getBoolean("verificado")
                            )
                            comentarios.add(comentario)
                        }

                        val video = VideoItem(
                            id = obj.getInt("id"),
                            usuario = obj.getString("usuario"),
                            foto_perfil = obj.getString("foto_perfil"),
                            descripcion = obj.getString("descripcion"),
                            video_url_mc = obj.getString("video_url_mc"),
                            video_url = obj.getString("video_url"),
                            likes = obj.getInt("likes"),
                            comentarios = comentarios,
                            link_compartir = obj.getString("link_compartir"),
                            liked = obj.getBoolean("liked"),
                            correo_autor = obj.getString("correo_autor")
                        )

                        videos.add(video)
                    }
                } catch (e: JSONException) {
                    return onFailure(call, IOException(e))
                }

                runOnUiThread {
                    // A fresh adapter replaces the list's content. playVideoAt(0) starts the first
                    // clip directly, since the scroll listener only reacts to changes in scroll
                    // state and no scroll has happened yet.
                    adapter = VideoAdapter(this@VideoFeedActivity, videos, exoPlayer)
                    recyclerView.adapter = adapter
                    adapter.playVideoAt(0)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // El adaptador solo existe si los videos llegaron a cargarse
        if (::adapter.isInitialized) {
            adapter.stopPlayer()
            adapter.releasePlayer()
        } else if (::exoPlayer.isInitialized) {
            // The player exists but no adapter was built, for example after a failed request, so
            // it is released here directly.
            exoPlayer.release()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (::networkCallback.isInitialized) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only playWhenReady is toggled, so the loaded media and playback position stay in the
        // player for when the activity resumes.
        exoPlayer.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate, before the feed arrives; on a player with no media
        // it only records that playback should start once a clip is ready.
        exoPlayer.playWhenReady = true
    }
}
