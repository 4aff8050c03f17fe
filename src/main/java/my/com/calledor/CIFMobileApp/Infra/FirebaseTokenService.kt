/*
 * Fetches the current messaging token and saves it into app preferences; MyApplication starts this
 * service repeatedly until a token has been stored.
 */
package my.com.calledor.CIFMobileApp.Infra

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference

class FirebaseTokenService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val preference = AppPreference(applicationContext)

        FirebaseApp.initializeApp(applicationContext)
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {

                    // On failure nothing is saved, so the stored token stays empty and
                    // MyApplication's loop starts this service again a minute later.
                    return@addOnCompleteListener
                } else {
                    preference.SetFirebaseToken(task.result)
                }
            }
        }
        catch (ex:Exception) {

            ex.message
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
