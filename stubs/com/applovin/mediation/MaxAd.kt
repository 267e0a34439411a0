// Stand-in for the AppLovin MAX mediation API (not served here): the ad and its listener.
package com.applovin.mediation

class MaxAd(val adUnitId: String, val networkName: String)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
}
