package com.jalvarix

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ServidorBackend

/**
 * Arranca la app con Robolectric como anfitrión (el teléfono), con el backend de stubs/ levantado,
 * e imprime lo que muestra la pantalla: mvn -q test -Dtest=Lanzador
 */
@RunWith(RobolectricTestRunner::class)
class Lanzador {

    @Test
    fun arrancar() {
        ServidorBackend.iniciar()
        instalarProveedores()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        imprimir(activity.window.decorView, "")
    }

    private fun imprimir(vista: View, sangria: String) {
        if (vista.visibility != View.VISIBLE) return
        val id = if (vista.id > 0) runCatching { " #" + vista.resources.getResourceEntryName(vista.id) }.getOrDefault("") else ""
        val texto = (vista as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val url = (vista as? WebView)?.url?.let { " $it" } ?: ""
        println("$sangria${vista.javaClass.simpleName}$id$texto$url")
        if (vista is ViewGroup) for (i in 0 until vista.childCount) imprimir(vista.getChildAt(i), "$sangria  ")
    }
}

/** Lo que hace el teléfono al instalar la app y Robolectric no: crea los proveedores del manifiesto. */
@Suppress("UNCHECKED_CAST")
fun instalarProveedores() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}
