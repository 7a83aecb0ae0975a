/*
 * Test screen that inflates the go-pro banner into its container and wires it, and a day/night
 * toggle button, to BannerClickListener instances with arguments 0 and 1.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.miberen.germany.R

import unnamed.BannerClickListener

class TestGoProAdBannerActivity : AppCompatActivity() {

    companion object {
        const val DEF_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_gopro_banner)

        val adsContainer = findViewById<FrameLayout>(R.id.adbanner_container)
        // With attachToRoot true, inflate returns the container, so this listener is set on the
        // FrameLayout rather than on the banner's own root view.
        layoutInflater.inflate(R.layout.banner_gopro, adsContainer, true).setOnClickListener(
            BannerClickListener(this, 0)
        )

        // day/night toggle test
        findViewById<Button>(R.id.btToggleDayNight).setOnClickListener(BannerClickListener(this, 1))
    }
}
