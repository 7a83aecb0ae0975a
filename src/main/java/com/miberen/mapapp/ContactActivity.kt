/*
 * Opens a mail composer addressed to support, with the app name and version as subject, and then
 * closes right away. An exception from starting the mail activity becomes a short toast, and
 * finish runs in every case.
 */
package com.miberen.mapapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.miberen.germany.R
import unnamed.AdsState


class ContactActivity : Activity() {

    fun getVersionInfo(): String {
        // Formats as version name followed by version code in parentheses.
        return "${AdsState.getVersionName(this)} (${AdsState.getVersionCode(this)})"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@company.example?subject=${getString(R.string.app_name)} ${getVersionInfo()}")
            }
            startActivity(emailIntent)
        } catch (e: Exception) {
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
        } finally {
            finish()
        }
    }

}
