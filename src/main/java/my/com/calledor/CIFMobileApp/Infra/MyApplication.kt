/*
 * Sets up the app process: instrumentation, the encryption helper, foreground tracking, and a
 * main-thread loop that keeps starting the token service until a messaging token is saved.
 */
package my.com.calledor.CIFMobileApp.Infra

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.dynatrace.android.callback.Callback
import com.dynatrace.android.internal.api.InstrumentorApi
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.AESUtils

class MyApplication:Application() {
        override fun onCreate() {
            InstrumentorApi.startReplayProcess(this)

            Callback.onCreate(this)
            super.onCreate()
            AESUtils.init(this)

            // Registered on the process lifecycle, so the observer reports foreground while any
            // activity is started and background shortly after the last one stops.
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)

            val preference = AppPreference(this)
            val serviceIntent = Intent(this, FirebaseTokenService::class.java)
            val handler = Handler(Looper.getMainLooper())

            // Keeps retrying every minute until a Firebase token has been stored
            var runnableCode = object : Runnable {
                override fun run() {
                    try {
                        // startService can throw when the app may not start services from the
                        // background; the failure is only logged, and the token check below still
                        // runs.
                        this@MyApplication.startService(serviceIntent)
                    }catch (ex:Exception){
                        Log.d("BACKGROUND_SERVICE","Cannot start background service when app is in background")
                    }
                    val firebaseToken = preference.GetFirebaseToken()
                    // startService only queues the service, so this read sees a token saved
                    // earlier rather than the result of this start.
                    if(firebaseToken == null || firebaseToken.isEmpty()){
                        handler.postDelayed(this, 60000)
                    }
                }
            }

            handler.postDelayed(runnableCode, 0)
        }
    }
