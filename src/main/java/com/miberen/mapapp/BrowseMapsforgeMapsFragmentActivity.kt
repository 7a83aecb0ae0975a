/*
 * Requests the mapsforge map index from a service URL and, on success, adds a DownloadFragment.
 * That fragment is pointed at the result's tsUrl and saves .map files into a mapsforge folder
 * under the cache root. This activity is both the JSON listener and the error listener for the
 * request. The request is sent only on first creation.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import unnamed.Analytics
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.DownloadFragment
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorListener
import unnamed.JsonResultListener

class BrowseMapsforgeMapsFragmentActivity : BaseActivity(), JsonResultListener, ErrorListener {


    override fun onResult(result: JSONObject) {
        // Results that arrive while the activity is finishing are dropped.
        if (isFinishing) {
            return
        }

        // Only the first array entry is used. A response without result or tsUrl adds nothing and
        // shows no message. A non-array result or an empty array throws JSONException and shows
        // the generic error.
        if (result.has("result")) {
            try {
                val ja = result.getJSONArray("result")
                val jo = ja.getJSONObject(0)
                if (jo != null && jo.has("tsUrl")) {
                    val df: Fragment = DownloadFragment()
                    val b = Bundle()
                    b.putString("url", jo.getString("tsUrl"))
                    val appCtx = applicationContext
                    val appDir = AppSettings.getCacheRoot(appCtx)

                    // The download folder is created on demand inside the cache root.
                    val mapsDir = File(appDir, "mapsforge")
                    if (!mapsDir.exists()) {
                        mapsDir.mkdir()
                    }

                    // These arguments give the DownloadFragment its target folder, file extension,
                    // content type, MIME type and a back option.
                    b.putString("dl.dir", mapsDir.absolutePath)
                    b.putString("dl.fext", ".map")
                    b.putString("contentTypeId", "mapsforge")
                    b.putString("mime_type", "application/map")
                    b.putBoolean("show.go_back", true)
                    df.arguments = b
                    supportFragmentManager.beginTransaction().add(R.id.rootView, df).commit()
                }
            } catch (e: JSONException) {
                // an unexpected response is reported with the generic error text
                onError(null)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_fragment)

        val rootView = this.findViewById<LinearLayout>(R.id.rootView)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            EdgeToEdgeHelper.applyWindowInsets(rootView)
            enableEdgeToEdge()
        }

        // After recreation the fragment manager restores the added fragment, so the index is not
        // requested again.
        if (savedInstanceState == null) {
            val url = Analytics.getServiceUrl(this, "mf_idx")
            Analytics.requestJson(this, url, this, this)
        }
    }

    override fun onError(message: String?) {
        val msg = message ?: getString(R.string.error_occurred)
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
