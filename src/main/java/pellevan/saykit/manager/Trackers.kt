/*
 * Pairs analytics trackers with the sources they report on. Each tracker holds only a Dependencies
 * object that names what it draws on, such as settings, Play Store info, the session time store or
 * the async value, along with analytics. AsyncValue looks up the advertising id on the background
 * context inside the app scope and hands the result to a success or a failure callback. The two
 * handler classes fit those callbacks and turn a result into an advertising_id or
 * advertising_id_error analytics event through the tracker's dependencies.
 */
package pellevan.saykit.manager

import android.content.pm.PackageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanguageTrackerImpl(val dependencies: LanguageTrackerImpl.Dependencies) {
    interface Dependencies {
        fun appSettings(): AppSettings
        fun analytics(): Analytics
    }
}

class PlayStoreTracker(val dependencies: PlayStoreTracker.Dependencies) {
    interface Dependencies {
        fun playStoreInfo(): PlayStoreInfo
        fun analytics(): Analytics
    }
}

class PlayStoreInfo {
    /** The Play Store app's version name, or null when it is not installed. */
    fun version(): String? = try {
        // Both the host lookup and versionName may give null. Only a missing package is caught, so
        // any other failure from the package manager propagates to the caller.
        Dependencies.contextProvider.host.context.packageManager.getPackageInfo("com.android.vending", 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

class AppExitTracker(val dependencies: AppExitTracker.Dependencies) {
    interface Dependencies {
        fun sessionTimeStore(): SessionTimeStoreImpl
        fun exitReasonProvider(): SessionTimeStoreImpl
        fun analytics(): Analytics
    }
}

class AsyncValueTracker(val dependencies: AsyncValueTracker.Dependencies) {
    interface Dependencies {
        fun asyncValue(): AsyncValue
        fun analytics(): Analytics
    }
}

/** The advertising id, looked up in the background. */
class AsyncValue {
    fun observe(success: (String?) -> Unit, failure: (Throwable) -> Unit) {
        Dependencies.appScope.launch {
            runCatching {
                withContext(Dependencies.coroutineContexts.background) {
                    AdvertisingIdClient.getAdvertisingIdInfo(Dependencies.contextProvider.host.context).id
                }
            }.fold(success, failure)
        }
    }
}

class AsyncValueSuccessHandler(private val tracker: AsyncValueTracker) : (String?) -> Unit {
    override fun invoke(id: String?) = tracker.dependencies.analytics().track("advertising_id", extra = id)
}

class AsyncValueFailureHandler(private val tracker: AsyncValueTracker) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = tracker.dependencies.analytics().track("advertising_id_error", extra = e.message)
}
