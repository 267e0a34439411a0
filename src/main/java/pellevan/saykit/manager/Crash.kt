package pellevan.saykit.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

object CrashReporting {
    lateinit var crashlytics: FirebaseCrashlytics

    fun initialize() {
        crashlytics = FirebaseCrashlytics.getInstance()
    }

    fun configure() = crashlytics.setCrashlyticsCollectionEnabled(true)

    fun reporter() = this
}

/** Logs the exception, tracks it as `sk_exception` and records it in Crashlytics. */
fun reportException(tag: String, e: Throwable) {
    Dependencies.logger.logError(tag, e)
    Dependencies.analytics.track("sk_exception", extra = tag, extra2 = e.message)
    Dependencies.crashReporter.crashlytics.recordException(e)
}

/** Runs a block and reports what it throws. */
object SafeRunner {
    fun execute(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            reportException("[SafeRunner]", e)
        }
    }

    fun execute(context: CoroutineContext, block: suspend () -> Unit) = Dependencies.appScope.launch(context) {
        try {
            block()
        } catch (e: Exception) {
            reportException("[SafeRunner]", e)
        }
    }
}

/** Records an uncaught crash, marks it for the next launch and hands it on. */
object ExceptionHandlerInstaller {
    const val crashKey = "sk_crashed"

    fun install() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            CrashReporting.crashlytics.recordException(e)
            Prefs.putInt(crashKey, 1)
            previous?.uncaughtException(thread, e)
        }
    }
}
