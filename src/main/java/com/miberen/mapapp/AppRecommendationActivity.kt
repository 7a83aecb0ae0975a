/*
 * Shares a plain-text recommendation whose subject and body include the app name and its app link,
 * via the system chooser. The activity then finishes at once, so it shows no screen of its own.
 */
package com.miberen.mapapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.miberen.germany.R
import unnamed.AppSettings

class AppRecommendationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val share = Intent(Intent.ACTION_SEND)
        val subject = getString(R.string.app_recommendation_subject, getString(R.string.app_name))
        share.putExtra(Intent.EXTRA_SUBJECT, subject)
        val friend = getString(R.string.app_recommendation_body, getString(R.string.app_name), AppSettings.getAppLink(this, true))
        share.putExtra(Intent.EXTRA_TEXT, friend)

        share.type = "text/plain"
        startActivity(Intent.createChooser(share, getString(R.string.app_name)))
        finish()
    }
}
