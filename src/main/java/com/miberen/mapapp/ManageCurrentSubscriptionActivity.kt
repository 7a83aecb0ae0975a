/*
 * Sends the user to the Google Play subscription-management page for this app's SKU, or shows an
 * error toast, and then finishes without showing a screen of its own. The whole flow runs once in
 * onCreate, and the SKU comes from the layer factory that ServiceLocator creates for this app.
 */
package com.miberen.mapapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.miberen.germany.R
import unnamed.LocationProvider2
import unnamed.ServiceLocator
import unnamed.StoreType

/**
 * Navigates to the Google store for managing subscriptions.
 *
 * Opens the URL like 'https://play.google.com/store/account/subscriptions?sku=<SKU_ID>&package=<PACKAGE_NAME>'
 */
class ManageCurrentSubscriptionActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val locator = ServiceLocator.getAppSpecifics(this)
        val layerFactory = locator.createLayerFactory(application)
        val sku = layerFactory?.sku

        // A null layer factory, a null SKU and any store type other than GOOGLE all end in the
        // toast.
        if (LocationProvider2.storeType == StoreType.GOOGLE && sku != null) {
            val sb = StringBuilder("https://play.google.com/store/account/subscriptions?sku=").append(sku)
            sb.append("&package=").append(packageName)
            val url = sb.toString()

            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        } else {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

}
