package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.webkit.WebView

/**
 * Buttons of the about screen: 0 shows the privacy policy, 1 the software licenses (asset pages).
 */
class AboutButtonClickListener(private val activity: Activity, private val which: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val webView = WebView(activity)
        webView.loadUrl("file:///android_asset/" + if (which == 0) "privacy.html" else "license.html")
        AlertDialog.Builder(activity).setView(webView).setPositiveButton(android.R.string.ok, null).show()
    }
}
