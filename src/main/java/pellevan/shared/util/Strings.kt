package pellevan.shared.util

/** The trimmed string, or null when it is null or blank. */
val String?.trimOrNullIfBlank: String?
    get() = this?.trim()?.takeIf { it.isNotEmpty() }
