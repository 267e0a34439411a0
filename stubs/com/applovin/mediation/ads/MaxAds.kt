// Stand-in for the AppLovin MAX ad formats (not served here). There is no ad network: a loaded ad
// is ready at once, and a shown one is displayed, then hidden.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

/** The banner: an empty view that the game places on its screen. */
class MaxAdView(adUnitId: String, activity: Activity) : FrameLayout(activity) {
    fun loadAd() = Unit
}

open class MaxFullscreenAd(val adUnitId: String) {
    private var listener: MaxAdListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        isReady = true
        listener?.onAdLoaded(MaxAd(adUnitId, "AppLovin"))
    }

    fun showAd() {
        if (!isReady) {
            return
        }
        isReady = false
        val ad = MaxAd(adUnitId, "AppLovin")
        listener?.onAdDisplayed(ad)
        listener?.onAdHidden(ad)
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId)

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        fun getInstance(adUnitId: String, activity: Activity) = instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
