/*
 * Covers consent, the notification permission and scheduled notifications. ConsentManager asks
 * through its own dialog or Google's UMP form, stores the answer in Prefs as 1 or 2, and passes it
 * to AppLovin and analytics; force asks again even when an answer is stored. NotificationScheduler
 * sets one alarm per remote config notification. NotificationReceiver turns each alarm into a
 * notification whose tap opens the app with the id, and NotificationTrackerImpl reads that id from
 * the host's intent.
 */
package pellevan.saykit.manager

import android.Manifest
import android.app.AlertDialog
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import pellevan.saykit.R

/** Asks the player for GDPR consent, stores the answer and hands it to AppLovin. */
object ConsentManager {
    private const val statusKey = "sk_consent_status"

    private val host get() = Dependencies.contextProvider.host

    /**
     * Prefs give 0 for a missing key, so any stored answer counts.
     */
    fun hasConsentStatus() = Prefs.getInt(statusKey) != 0

    fun requestConsent(force: Boolean) {
        if (hasConsentStatus() && !force) {
            return
        }
        AlertDialog.Builder(host)
            .setMessage("We use your data to show you personalised ads. Do you accept?")
            .setCancelable(false)
            .setPositiveButton("Accept") { _, _ -> store(true) }
            .setNegativeButton("Decline") { _, _ -> store(false) }
            .show()
    }

    /** The same, through Google's consent form. */
    fun requestAdMobConsent(force: Boolean) {
        if (hasConsentStatus() && !force) {
            return
        }
        val consentInformation = UserMessagingPlatform.getConsentInformation(host)
        consentInformation.requestConsentInfoUpdate(
            host,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(host) {
                    // Runs after the form closes, or when no form was needed; canRequestAds then
                    // decides what is stored.
                    store(consentInformation.canRequestAds())
                }
            },
            { error -> Dependencies.logger.logWarning("[ConsentManager] " + error.message) }
        )
    }

    private fun store(granted: Boolean) {
        // 1 means granted and 2 declined, leaving 0 for not asked.
        Prefs.putInt(statusKey, if (granted) 1 else 2)
        AppLovinPrivacySettings.setHasUserConsent(granted, host)
        AnalyticsEvent.track("consent", param1 = if (granted) 1 else 0)
    }
}

object NotificationPermission {
    /** On Android 13+, asks the host for POST_NOTIFICATIONS unless it is granted. */
    fun request() {
        val host = Dependencies.contextProvider.host
        // Below API 33 notifications need no runtime permission, so nothing is asked.
        if (Build.VERSION.SDK_INT >= 33 &&
            host.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            host.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }
}

/** Turns each notification of the remote config into an alarm for [NotificationReceiver]. */
object NotificationScheduler {
    const val extraKey = "sk_notification"

    fun schedule() {
        val context = Dependencies.contextProvider.host.context
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        for (notification in RemoteConfigManager.config.notifications) {
            val intent = Intent(context, NotificationReceiver::class.java)
                .putExtra(extraKey, notification.id)
                .putExtra("text", notification.text)
            val pending = PendingIntent.getBroadcast(
                context,
                notification.id.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // delay is in seconds: with 3600 the alarm fires an hour after scheduling, by wall
            // clock, without waking the device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + notification.delay * 1000L, pending)
        }
    }
}

/** Posts a scheduled notification; its tap opens the app with the notification's id. */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra(NotificationScheduler.extraKey) ?: return
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating an existing channel again changes nothing, so it is done on each receipt.
        manager.createNotificationChannel(NotificationChannel("saykit", "Game", NotificationManager.IMPORTANCE_DEFAULT))
        // The id is put on the launch intent so NotificationTrackerImpl can read it when the app
        // opens from the tap.
        val tap = PendingIntent.getActivity(
            context,
            id.hashCode(),
            launch.putExtra(NotificationScheduler.extraKey, id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = Notification.Builder(context, "saykit")
            .setSmallIcon(R.drawable.notification_icon)
            .setContentText(intent.getStringExtra("text"))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        // Using the id's hash as the notification id means a repeat for the same id replaces the
        // one shown.
        manager.notify(id.hashCode(), notification)
    }
}

class NotificationTrackerImpl(val dependencies: NotificationTrackerImpl.Dependencies) {
    /** The notification id that the host was started with, if any. */
    val notificationData: String?
        get() = dependencies.contextProvider().host.intent?.getStringExtra(NotificationScheduler.extraKey)

    val startedFromNotification get() = notificationData != null

    interface Dependencies {
        fun analytics(): Analytics
        fun contextProvider(): ContextProvider
    }
}
