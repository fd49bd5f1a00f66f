/*
 * Posts a user id and a push token to the backend as a form, run as a WorkManager job that
 * finishes, fails or is rescheduled.
 */
package com.jalvarix

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class EnviarTokenWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Both input keys are required; without either the job fails at once and sends nothing,
        // since a retry would get the same input.
        val idUsuario = inputData.getString("id_usuario") ?: return Result.failure()
        val tokenFirebase = inputData.getString("token") ?: return Result.failure()

        // Enviar al backend
        val client = OkHttpClient()

        val formBody = FormBody.Builder()
            .add("id_usuario", idUsuario)
            .add("token_firebase", tokenFirebase)
            .build()

        val request = Request.Builder()
            .url("https://backend.example/save_token_firebase.php")
            .post(formBody)
            .build()

        return try {
            // Only the status is checked and use closes the response; a non-2xx code or an
            // IOException both lead to a retry.
            val exitosa = client.newCall(request).execute().use { response -> response.isSuccessful }
            if (exitosa) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: IOException) {
            Result.retry()
        }
    }
}
