package unnamed

/**
 * Marks an activity that is a screen of the app.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class AppScreen
