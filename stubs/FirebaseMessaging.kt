// Stand-in de Firebase Cloud Messaging, el servicio de notificaciones push que aquí no se puede
// tener: no habla con ningún servidor. Da un token aleatorio que se conserva mientras vive el
// proceso (una instalación bajo Robolectric), como Task del play-services-tasks real.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val tokenInstalacion = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(tokenInstalacion)

    companion object {
        private val instancia = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instancia
    }
}
