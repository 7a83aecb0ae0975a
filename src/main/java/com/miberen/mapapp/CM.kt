package com.miberen.mapapp

import com.miberen.germany.BuildConfig
import java.util.MissingResourceException
import java.util.ResourceBundle

object CM {

    private val bundle = try {
        ResourceBundle.getBundle("com.miberen.mapapp.CM")
    } catch (e: Exception) {
        if (BuildConfig.DEBUG) {
            Logger.logE(msg = "CM.bundle", t = e)
        }
        null
    }

    /**
     * Without a bundle or an entry, s itself is returned; null gives an empty string.
     */
    @JvmStatic
    fun translate(s: String?): String {
        if (s != null) {

            try {
                return bundle?.getString(s) ?: s
            } catch (e: MissingResourceException) {
                // just go on.
            }
        }

        return s ?: ""
    }

}
