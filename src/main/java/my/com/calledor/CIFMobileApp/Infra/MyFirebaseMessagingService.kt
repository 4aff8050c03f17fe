/*
 * Receives push messages and turns each one into a system notification whose tap target depends on
 * the message type and on whether the app is in the foreground. handleIntent rebuilds raw intent
 * extras as a RemoteMessage so that onMessageReceived handles them itself. onMessageReceived pulls
 * out the ID, type, title, body and consent ID, refreshes the launcher badge and hands off to
 * sendNotification. sendNotification chooses the activity to open, raises the stored badge count
 * for generic messages, and posts the notification.
 */
package my.com.calledor.CIFMobileApp.Infra

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import me.leolin.shortcutbadger.ShortcutBadger
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.EPFConsentMainActivity
import my.com.calledor.CIFMobileApp.InitApplicationActivity
import my.com.calledor.CIFMobileApp.NotificationActivity
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.SecureSignActivity
import kotlin.random.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private lateinit var broadcaster: LocalBroadcastManager

    override fun onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this)
    }


    override fun handleIntent(intent: Intent?) {
        try{
            // Any intent with extras skips the library's own dispatch: each extra is copied as a
            // data entry, and an exception anywhere here falls back to the default handling.
            if (intent!!.extras != null) {
                // Rebuild the incoming extras as a RemoteMessage and handle it ourselves
                val builder = RemoteMessage.Builder("MyFirebaseMessagingService")
                for (key in intent!!.extras!!.keySet()) {
                    builder.addData(key, intent.extras?.getString(key))
                }
                val message = builder.build()
                onMessageReceived(message!!)
            } else {
                super.handleIntent(intent)
            }
        } catch (ex:Exception){
            super.handleIntent(intent)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val preference = AppPreference(baseContext)
        val data = remoteMessage.data
        Log.d(TAG, "Message data payload: " + remoteMessage.data)

        // A missing MessageID becomes the text "null" through toString, and a missing title or
        // body becomes the same text below.
        val notificationId: String = remoteMessage.data["MessageID"].toString()
        val notificationType: String? = remoteMessage.data["notificationType"]

        val notificationTitle: String = remoteMessage.notification?.title.toString()
        val notificationBody: String = remoteMessage.notification?.body.toString()
        val epfconsentID: String? = remoteMessage.data["EPF_CONSENT_ID"]


        // The badge shows the count stored before this message is counted, because
        // sendNotification may raise the count afterwards.
        ShortcutBadger.applyCount(applicationContext, preference.GetNotificationBadgeCount())

        sendNotification(
            applicationContext,
            notificationTitle,
            notificationBody,
            notificationId,
            notificationType,
            epfconsentID
        )
    }

    private fun sendNotification(
        context: Context,
        title: String,
        msg: String,
        notificationId: String,
        notificationType: String?,
        epfconsentID: String?
    ) {
        val notificationManager = NotificationManagerCompat.from(this)
        val notificationChannel =
            NotificationChannel("channel-fbase", "notificationFbase", NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(notificationChannel)

        lateinit var resultIntent : Intent
        // In the foreground, "approval" opens the signing screen with no extras. "epf-consent"
        // opens the consent screen with its ID and fromBanner set. Any other type, null included,
        // opens the notification list and raises the badge count.
        if (AppLifecycleObserver.isInForeground) {
            if(notificationType == "approval"){
                resultIntent = Intent(applicationContext,SecureSignActivity::class.java)
            }
            else if(notificationType == "epf-consent"){
                resultIntent = Intent(applicationContext,EPFConsentMainActivity::class.java).apply {
                    putExtra("epfconsentID", epfconsentID)
                    putExtra("notificationType", notificationType)
                    putExtra("fromBanner", "true")
                }
            }
            else{
                resultIntent = Intent(applicationContext,
                    NotificationActivity::class.java).apply {
                    putExtra("MessageID", notificationId)
                    putExtra("notificationType", notificationType)
                }
                val preference = AppPreference(baseContext)
                val notificationBadgeCount =preference.GetNotificationBadgeCount() + 1
                preference.SetNotificationBadgeCount(notificationBadgeCount)
            }
        } else {
            // In the background every tap opens InitApplicationActivity. For "epf-consent" the
            // consent ID travels under the MessageID key, and every other type, "approval"
            // included, raises the badge count, e.g. a stored 3 becomes 4.
            if(notificationType == "epf-consent"){
                resultIntent = Intent(applicationContext,InitApplicationActivity::class.java).apply {
                    putExtra("MessageID", epfconsentID)
                    putExtra("notificationType", notificationType)
                }
            }
            else {
                resultIntent = Intent(applicationContext,InitApplicationActivity::class.java).apply {
                    putExtra("MessageID", notificationId)
                    putExtra("notificationType", notificationType)
                }
                val preference = AppPreference(baseContext)
                val notificationBadgeCount =preference.GetNotificationBadgeCount() + 1
                preference.SetNotificationBadgeCount(notificationBadgeCount)
            }
        }

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A time-based request code with FLAG_ONE_SHOT: each notification gets its own
        // PendingIntent slot.
        val resultPendingIntent = PendingIntent.getActivity(
            applicationContext, System.currentTimeMillis().toInt(), resultIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        )

        val mBuilder = NotificationCompat.Builder(context, "channel-fbase").apply {
            setSmallIcon(R.drawable.ic_stat_ic_notification)
            setAutoCancel(true)
            setContentTitle(title)
            setContentText(msg)
            setContentIntent(resultPendingIntent)
        }

        val notificationFlags = mBuilder.build().flags
        // PRIORITY_MAX matters only below Android 8; from Android 8 on, the channel's
        // IMPORTANCE_HIGH decides how the notification is shown.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        var isLaunched = getLaunchActivityName(applicationContext)
        // The badge is attached only when this package has a launcher activity and the device
        // maker is Xiaomi, and it uses the count after any increment above.
        if (isLaunched != null) {
            if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
                ShortcutBadger.applyNotification(
                    applicationContext,
                    mBuilder.build(),
                    AppPreference(context).GetNotificationBadgeCount()
                )
            }
        }

        // The ID is a number from 0 to 999, drawn from a generator seeded with the current time; a
        // new notification replaces an earlier one only when their IDs match.
        notificationManager.notify(Random(System.currentTimeMillis()).nextInt(1000), mBuilder.build())
    }





    /**
     * Returns false as soon as a foreground-importance process lists this package, and true
     * otherwise.
     */
    fun isBackgroundRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (process in activityManager.runningAppProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (activeProcess in process.pkgList) {
                    if (activeProcess == context.packageName) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * The refreshed token is only logged; FirebaseTokenService is what saves a token into
     * preferences.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
    }


    /**
     * Scans the device's launcher activities and returns the class name of the first one whose
     * package matches this app, ignoring case, or null when none matches.
     */
    private fun getLaunchActivityName(context: Context): String? {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
        for (info in resolveInfoList) {
            if (info.activityInfo.applicationInfo.packageName.equals(context.packageName, ignoreCase = true)) {
                return info.activityInfo.name
            }
        }
        return null
    }



    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
