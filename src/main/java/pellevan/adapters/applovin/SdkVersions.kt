package pellevan.adapters.applovin

object SdkVersions {
    /** Version of the SayPromo adapter. */
    fun getSayPromo(): String = "24.3.15"
}
