/*
 * Opens the market page through the layer factory from the app specifics. The specifics must be a
 * GermanyMapAppSpecifics for the cast to succeed. No layout is set, and the activity is not
 * finished here.
 */
package com.miberen.mapapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.CacheRepository
import unnamed.ServiceLocator

class MiberenInHouseAdsGoProActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val specifics = ServiceLocator.getAppSpecifics(this)

        specifics.createLayerFactory(this.application)?.openMarketPage(
            this,
            (specifics as GermanyMapAppSpecifics).marketUri
        )
    }
}
