// Stand-in for Google Play services' advertising id (not served here): one random id per process.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    class Info(val id: String?)

    private val id = UUID.randomUUID().toString()

    fun getAdvertisingIdInfo(context: Context) = Info(id)
}
