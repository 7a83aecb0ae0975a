package unnamed

/**
 * The one shared instance that [SettingsConstants] hands to its implementers as `ins`.
 */
object SettingsCompanion
