// Stand-in for the AppLovin SDK (not served here): initialisation and the privacy setting only.
package com.applovin.sdk

import android.content.Context

class AppLovinSdkConfiguration

object AppLovinSdk {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    /** There is no ad network to reach here: the SDK reports itself initialised at once. */
    fun initializeSdk(context: Context, listener: SdkInitializationListener) {
        listener.onSdkInitialized(AppLovinSdkConfiguration())
    }
}

object AppLovinPrivacySettings {
    private var hasUserConsent = false

    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        this.hasUserConsent = hasUserConsent
    }

    fun hasUserConsent(context: Context) = hasUserConsent
}
