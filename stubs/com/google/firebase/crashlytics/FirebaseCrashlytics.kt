// Stand-in for Firebase Crashlytics (not served here): keeps the custom keys in memory and writes
// each recorded exception, with those keys, to the log instead of sending it.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var collectionEnabled = false
    private val customKeys = LinkedHashMap<String, String>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        if (collectionEnabled) {
            Log.w("Crashlytics", "recorded $throwable $customKeys")
        }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
