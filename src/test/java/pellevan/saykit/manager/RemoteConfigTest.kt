/*
 * Checks where the remote config comes from and how consent follows from it. Configs are stored in
 * the host's files, and a stored config's url can point at a loopback HTTP server that serves
 * another config. The config_loaded event tells which source was used. In the consent tests, the
 * dialogs are found and clicked through ShadowAlertDialog, and the results are read back from
 * AppLovin's privacy setting and the consent events.
 */
package pellevan.saykit.manager

import android.app.AlertDialog
import com.applovin.sdk.AppLovinPrivacySettings
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInitStateChangedCallback

class RemoteConfigTest : SayKitTestSupport() {
    /**
     * Set by serveConfig and stopped after each test, so no server outlives its test.
     */
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /** Serves [json] as the remote config on loopback and gives a stored config that points at it. */
    private fun serveConfig(json: String): String {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/config") { exchange ->
                val body = json.toByteArray()
                // The length is sent up front, so the client reads exactly the body.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // The stored config carries only the url, so every other setting comes from the fetch.
        return """{"url": "http://127.0.0.1:${server!!.address.port}/config"}"""
    }

    /**
     * runtime is spliced in after gdpr_applicable, so it must begin with a comma to keep the JSON
     * valid. An empty string adds nothing.
     */
    private fun fetchedConsentConfig(runtime: String) =
        storeConfig(serveConfig("""{"runtime": {"status": 1, "gdpr_applicable": 1$runtime}}"""))

    @Test
    fun configComesFromStorageThenFromTheAssetAndElseInitializeFails() {
        storeConfig("""{"runtime": {"interstitial_start_level": 4}}""")
        // initialize gives null when nothing was thrown. A readable stored config is reported as
        // cached.
        assertNull(initialize())
        assertEquals("cached", events("config_loaded").single()["extra"])
        assertEquals(4, SayKitManager.remoteConfig.runtime.interstitial_start_level)

        setUpHost()
        // An unparsable stored config is reported once as sk_exception. The bundled asset is then
        // used and copied over the stored file.
        storeConfig("{not json")
        assertNull(initialize())
        assertEquals(1, events("sk_exception").count { it["extra"] == "[RemoteConfigManager][parseConfig]" })
        assertEquals("embedded", events("config_loaded").single()["extra"])
        val asset = host.assets.open("saykit_hero_tower_1.0.0.json").reader().readText()
        assertEquals(asset, File(host.filesDir, "saykit/saykit_hero_tower_1.0.0.json").readText())

        setUpHost()
        val states = mutableListOf<SayKitInitState>()
        SayKitManager.initStateChangedCallback = SayKitInitStateChangedCallback { states.add(it) }
        // With no stored file and no asset for unknown_app, initialize throws
        // IllegalStateException, and RemoteConfig is the last state reached.
        val error = initialize(config("unknown_app"))
        assertTrue(error is IllegalStateException)
        assertEquals(listOf(SayKitInitState.None, SayKitInitState.RemoteConfig), states)
        assertFalse(SayKitManager.isInitialized())
    }

    @Test
    fun fetchedConfigIsAppliedAndStored() {
        val fetched = """{"runtime": {"debug": 1}}"""
        // The fetched JSON replaces the stored file unchanged, and app_start carries param2 1
        // after a successful fetch.
        storeConfig(serveConfig(fetched))
        initialize()

        assertTrue(RemoteConfigManager.isFetched)
        assertEquals(1, SayKitManager.remoteConfig.runtime.debug)
        assertEquals(fetched, File(host.filesDir, "saykit/saykit_hero_tower_1.0.0.json").readText())
        assertEquals(1, events("config_loaded").count { it["extra"] == "fetched" })
        assertEquals(1.0, events("app_start").single()["param2"])
    }

    @Test
    fun failedFetchKeepsTheStoredConfig() {
        // Nothing normally listens on loopback port 1, so the fetch fails and the stored config
        // stays in force.
        storeConfig("""{"url": "http://127.0.0.1:1/config", "runtime": {"debug": 1}}""")
        initialize()

        assertFalse(RemoteConfigManager.isFetched)
        assertEquals(1, SayKitManager.remoteConfig.runtime.debug)
        assertTrue(SayKitManager.isInitialized())
    }

    @Test
    fun consentIsAskedForAFetchedConfigWithStatusAndGdpr() {
        // A fetched config with status and gdpr_applicable both 1 shows the consent dialog. Its
        // positive button grants AppLovin consent and tracks consent with param1 1.
        fetchedConsentConfig("")
        initialize()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        drive()

        assertTrue(AppLovinPrivacySettings.hasUserConsent(host))
        assertEquals(1.0, events("consent").single()["param1"])
        assertTrue(ConsentManager.hasConsentStatus())
    }

    @Test
    fun consentIsNotAskedForACachedConfigOrACustomPopup() {
        // The same flags from a cached config show no dialog. Setting a custom popup instead
        // tracks gdpr_custom_consent once.
        storeConfig("""{"runtime": {"status": 1, "gdpr_applicable": 1}}""")
        initialize()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        setUpHost()
        fetchedConsentConfig("")
        initialize(config().apply { useCustomGdprConsentPopup = true })
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(1, events("gdpr_custom_consent").size)
    }

    @Test
    fun skipConsentGrantsItWithoutAsking() {
        AppLovinPrivacySettings.setHasUserConsent(false, host)
        // Consent is granted directly only when the ads are already ready, as on a second initialize.
        AdsManager.isReady.value = true
        // skip_consent grants consent with no dialog and leaves no consent status recorded.
        fetchedConsentConfig(""", "skip_consent": 1""")
        initialize()

        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(AppLovinPrivacySettings.hasUserConsent(host))
        assertFalse(ConsentManager.hasConsentStatus())
    }

    @Test
    fun admobConsentUiUsesGoogleConsentForm() {
        // consent_ui_admob shows the dialog titled Consent form. Declining it leaves AppLovin
        // consent false and tracks param1 0.
        fetchedConsentConfig(""", "consent_ui_admob": 1""")
        initialize()
        val form = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Consent form", shadowOf(form).title)
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        drive()

        assertFalse(AppLovinPrivacySettings.hasUserConsent(host))
        assertEquals(0.0, events("consent").single()["param1"])
    }
}
