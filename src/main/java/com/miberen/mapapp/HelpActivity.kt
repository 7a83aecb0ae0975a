package com.miberen.mapapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import unnamed.WebViewFragment

/**
 * The app's help: the help page of the assets (localized when there is one) in a web view.
 */
class HelpActivity : AppCompatActivity() {

    /** The text last searched for in the help. */
    @JvmField
    var searchText: String? = null

    /** The shown help page. */
    @JvmField
    var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, WebViewFragment().apply {
                    arguments = bundleOf("asset.html" to "help.html", "chk_loc" to true)
                })
                .commit()
        }
    }
}
