// Stand-in for Firebase Crashlytics (not served here): keeps the keys and the recorded exceptions
// in memory and writes them to the log instead of sending them.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var collectionEnabled = false
    val customKeys = LinkedHashMap<String, String>()
    val recordedExceptions = ArrayList<Throwable>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        if (collectionEnabled) {
            recordedExceptions.add(throwable)
            Log.w("Crashlytics", "recorded " + throwable + " " + customKeys)
        }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
