/*
 * Shows a bundled HTML asset in a WebView. It can swap in a language-specific copy of the page
 * when such a copy exists among the assets.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import java.util.Locale

class WebViewFragment: Fragment() {

    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.webview, container, false).also { root ->
            webView = root.findViewById(R.id.webview)

            // Without arguments, or without asset.html, the inflated view is returned with nothing
            // loaded.
            arguments?.let {
                if (!(it.containsKey("asset.html"))) {
                    return@let
                }

                var assetHtml = it.getString("asset.html")!!

                if (it.getBoolean("chk_loc", false)) { // check for localized version
                    context?.assets?.also { am ->
                        val chunks = assetHtml.split(".")
                        // Only names with exactly one dot are localized: help.html with language
                        // de becomes help_de.html, while a.b.html or a name without a dot loads
                        // unchanged.
                        if (chunks.size == 2) {
                            val prefix = chunks[0]
                            val suffix = "." + chunks[1]
                            val country = Locale.getDefault().language
                            val sb = StringBuilder(prefix + "_" + country)
                            if (suffix.isNotBlank()) {
                                sb.append(suffix)
                            }
                            val locAssetHTMLFileName = sb.toString()
                            try {
                                // Opening and closing the asset serves only as an existence test;
                                // if it throws, the default page is kept.
                                am.open(locAssetHTMLFileName).close()
                                assetHtml = locAssetHTMLFileName
                            } catch (e: Exception) {
                                // ignore - there is no localized page
                            }
                        }
                    }
                }
                // The chosen page, localized or not, is loaded from the app's assets while the
                // view is still being created.
                webView.loadUrl("file:///android_asset/$assetHtml")
            }
        }
    }
}
