// Stand-in for Google's User Messaging Platform (not served here). There is no consent server:
// consent is always required, and the form is a plain dialog whose answer canRequestAds() gives.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class ConsentInformation internal constructor() {
    internal var consented = false

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    /**
     * Unlike UMP, which fetches the consent status asynchronously, this calls success at once and
     * ignores its arguments.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        parameters: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener
    ) = success.onConsentInfoUpdateSuccess()

    fun canRequestAds() = consented
}

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    fun getConsentInformation(context: Context) = consentInformation

    /**
     * Unlike UMP, which shows a form only when one is required, this always shows a dialog.
     */
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity)
            .setTitle("Consent form")
            .setPositiveButton("Consent") { _, _ ->
                consentInformation.consented = true
                listener.onConsentFormDismissed(null)
            }
            .setNegativeButton("Do not consent") { _, _ ->
                consentInformation.consented = false
                listener.onConsentFormDismissed(null)
            }
            .show()
    }
}
