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
     * Without a bundle or an entry, the key itself is returned; null gives an empty string.
     */
    @JvmStatic
    fun translate(key: String?): String {
        if (key != null) {

            try {
                return bundle?.getString(key) ?: key
            } catch (e: MissingResourceException) {
                // just go on.
            }
        }

        return key ?: ""
    }

}
