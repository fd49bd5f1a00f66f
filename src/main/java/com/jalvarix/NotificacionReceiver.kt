package com.jalvarix

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class NotificacionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Verificar permiso de notificación (solo para Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Without the POST_NOTIFICATIONS grant the broadcast is dropped silently. Before
            // Android 13 there is no runtime grant to check.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // No hay permiso, no mostrar la notificación
                return
            }
        }

        // Obtener idioma del usuario
        val idioma = getIdiomaUsuario(context)

        // Construir mensaje
        val mensaje = obtenerMensajePorIdioma(idioma)

        // Ruta del sonido en res/raw/sonido1
        val sonido = Uri.parse("android.resource://${context.packageName}/raw/sonido1")

        // Intent para abrir tu app al tocar la notificación
        val intentAbrir = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK
            // empties the existing task so MainActivity opens as its only screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 with UPDATE_CURRENT makes every notification share one PendingIntent.
        // FLAG_IMMUTABLE supplies the mutability flag that recent Android versions demand.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intentAbrir,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On Android 8 and later the channel "canal_jalvarix" must already exist, and there the
        // channel's sound applies rather than setSound.
        val builder = NotificationCompat.Builder(context, "canal_jalvarix")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Jalvarix")
            .setContentText(mensaje)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(sonido)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // The fixed id 1001 makes each reminder replace the previous one instead of stacking.
        NotificationManagerCompat.from(context).notify(1001, builder.build())
    }

    private fun getIdiomaUsuario(context: Context): String {
        // Obtener idioma guardado o inglés si no está guardado
        val prefs = context.getSharedPreferences("jalvarix_prefs", Context.MODE_PRIVATE)
        return prefs.getString("idioma", "en") ?: "en"
    }

    private fun obtenerMensajePorIdioma(idioma: String): String {
        // Unknown codes fall back to English, the same as the "en" default used when no language
        // is saved.
        return when (idioma) {
            "es" -> "¡No pierdas tu racha diaria!"
            "en" -> "Don't lose your daily streak!"
            "pt" -> "Não perca sua sequência diária!"
            "ru" -> "Не теряй свою ежедневную серию!"
            "de" -> "Verliere nicht deine tägliche Serie!"
            "hi" -> "अपनी दैनिक स्ट्रीक मत खोओ!"
            else -> "Don't lose your daily streak!" // default en inglés
        }
    }
}
