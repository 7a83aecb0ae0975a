/*
 * Gives callers several names for the same few calls: every lookup from getAppSpecifics to
 * getLayerFactory returns ServiceLocator.getAppSpecifics for the context, the error-text methods
 * pass on to the two ServiceLocator.errorMessage forms, and copyFile copies a file over its
 * target.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * Another name for [ServiceLocator]'s lookup of the app-specifics object, plus the error texts
 * and the file copy its callers use.
 */
object ActivityUtils {

    @JvmStatic
    fun getAppSpecifics(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun get(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun from(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun getInstance(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun forContext(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    /**
     * Unlike the other lookups, it takes a nullable context; a null one throws
     * NullPointerException at the !! before any lookup.
     */
    @JvmStatic
    fun getConfig(context: Context?): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context!!)

    @JvmStatic
    fun getAppConfig(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun getAppModule(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun getDbHelper(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun getMapLayerDbHelper(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    @JvmStatic
    fun getLayerFactory(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    /**
     * Each call makes a new provider, built from the application context rather than the context
     * passed in.
     */
    @JvmStatic
    fun getViewModelProvider(context: Context): AppViewModelProvider = AppViewModelProvider(context.applicationContext)

    /**
     * This is the prefix-and-throwable form; getErrorMessage, formatErrorMessage and failureOf all
     * return the same text.
     */
    @JvmStatic
    fun getErrorMessage(prefix: String, e: Throwable): String = ServiceLocator.errorMessage(prefix, e)

    @JvmStatic
    fun formatErrorMessage(prefix: String, e: Throwable): String = ServiceLocator.errorMessage(prefix, e)

    @JvmStatic
    fun failureOf(prefix: String, e: Throwable): String = ServiceLocator.errorMessage(prefix, e)

    /**
     * Takes the throwable first and a context instead of a prefix; buildErrorMessage makes the
     * same call.
     */
    @JvmStatic
    fun toErrorMessage(e: Throwable, context: Context): String = ServiceLocator.errorMessage(e, context)

    @JvmStatic
    fun buildErrorMessage(e: Throwable, context: Context): String = ServiceLocator.errorMessage(e, context)

    /**
     * Copies the file, replacing the target; an IOException goes to the caller.
     */
    @JvmStatic
    fun copyFile(from: File, to: File) {
        // With overwrite true, an existing target is deleted first; a missing source throws
        // NoSuchFileException.
        from.copyTo(to, true)
    }
}
