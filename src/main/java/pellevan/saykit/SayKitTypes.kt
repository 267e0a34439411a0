/*
 * Public types a game hands to SayKit or gets back from it: a mutable config of ad unit ids and
 * switches, the init stages, two single-method callbacks and the supported languages with their
 * two-letter codes.
 */
package pellevan.saykit

class SayKitConfig {
    var appKey: String = ""
    var playerId: String? = null
    var bannerAdUnitId: String = ""
    var interstitialAdUnitId: String = ""
    var rewardedAdUnitId: String = ""
    var attributionConfigUpdate: Boolean = false
    var overrideAnalyticSegment: Int = -1
    var disableAutoBanner: Boolean = false
    var disableAutoBannerTimeouts: Boolean = false
    var customNotificationRequest: Boolean = false
    var useCustomGdprConsentPopup: Boolean = false
    var disableInterstitial: Boolean = false
    var enableSmartInterstitials: Boolean = false
}

enum class SayKitInitState { None, RemoteConfig, Consent, Idfa, Gdpr, Done }

fun interface SayKitInitStateChangedCallback {
    fun invoke(state: SayKitInitState)
}

/** Called once the interstitial closes. */
fun interface SayKitInterstitialClosedCallback {
    fun invoke()
}

enum class SayKitLanguage(val code: String) {
    English("en"),
    Russian("ru"),
    German("de"),
    French("fr"),
    Spanish("es"),
    Italian("it"),
    Portuguese("pt"),
    Turkish("tr"),
    Polish("pl"),
    Japanese("ja"),
    Korean("ko"),
    Chinese("zh");

    companion object {
        /**
         * Matches the code exactly and case-sensitively, so "EN", a region form like "en-US" or a
         * null code all give null.
         */
        fun create(code: String?): SayKitLanguage? = entries.firstOrNull { it.code == code }
    }
}
