/*
 * Shows location diagnostics: whether coarse and fine location permissions are granted, and the
 * provider name, time and formatted coordinates of each fix received. onCreate finds the views,
 * attaches the permission and switch listeners, fills placeholder text and creates a provider
 * looked up by name. requestLocationUpdates checks coarse permission first. If it is granted,
 * updates start; if not, permission is asked for with request code 123, and that result handler
 * calls requestLocationUpdates again. Fixes arrive through onLocationChanged, and onDestroy stops
 * the provider.
 */
package com.miberen.mapapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import com.miberen.mapapp.view.LabelAndValueView
import unnamed.AndroidLocationProvider
import unnamed.CheckChangeListener
import unnamed.CodeLookup
import unnamed.CoordConverter
import unnamed.DateFormats
import unnamed.LocationListener2
import unnamed.LocationPermissionClickListener
import unnamed.LocationRequest
import unnamed.ServiceLocator
import unnamed.ServiceTask
import unnamed.UpdateSwitchListener
import unnamed.getCoordConverter

class ALocationProviderDiagnosticsActivity : AppCompatActivity(), LocationListener2 {

    private lateinit var lavLocPermissionCoarse: LabelAndValueView
    private lateinit var lavLocPermissionFine: LabelAndValueView

    private lateinit var lavProvider: LabelAndValueView
    private lateinit var lavTime: LabelAndValueView
    private lateinit var lavLocation: LabelAndValueView

    private lateinit var coordProvider: CoordConverter

    /**
     * Fixed mode, used both for the readiness check in onCreate and for requestUpdates, so the
     * displayed readiness matches the mode actually requested.
     */
    private val updateMode: ServiceTask = ServiceTask.FollowPosition

    /**
     * Passed unchanged to every requestUpdates call.
     */
    internal var locationCallback: LocationRequest = LocationRequest()

    /**
     * Null when the lookup in onCreate yields no provider; every later use is a safe call, so the
     * screen still opens without one.
     */
    internal var provider: AndroidLocationProvider? = null

    /**
     * Reads lavProvider, lavTime, lavLocation and coordProvider, which are lateinit and assigned
     * only in onCreate; a call before then throws.
     */
    override fun onLocationChanged(location: Location) {
        lavProvider.setValueText(CM.translate(location.provider))
        lavTime.setValueText(DateFormats.formatTime(location.time))
        lavLocation.setValueText(coordProvider.formatLocation(location))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alocation_provider_diagnostics)

        lavLocPermissionCoarse = findViewById(R.id.lav_coarse)
        lavLocPermissionCoarse.setOnClickListener(LocationPermissionClickListener(this, 0))

        lavLocPermissionFine = findViewById(R.id.lav_fine)
        lavLocPermissionFine.setOnClickListener(LocationPermissionClickListener(this, 1))

        // Labels show "true" or "false" from the start, before any listener fires.
        updatePermissionStatus()

        val networkOnlySwitch = findViewById<SwitchCompat>(R.id.switch_network_only)
        networkOnlySwitch.setOnCheckedChangeListener(CheckChangeListener(this, 0))

        val updateSwitch = findViewById<SwitchCompat>(R.id.switch_update)
        updateSwitch.setOnCheckedChangeListener(UpdateSwitchListener(0, this, networkOnlySwitch))

        lavProvider = findViewById(R.id.loc_provider)
        lavTime = findViewById(R.id.loc_time)
        lavLocation = findViewById(R.id.loc_location)

        // Must follow the three findViewById calls above, because setAllValueTexts writes into
        // those lateinit views.
        setAllValueTexts(getString(R.string.null_value))

        coordProvider = getCoordConverter(this)

        provider = CodeLookup.createLocationProvider(this, "ALocationProviderALM")
        if (provider != null) {
            // Type tag and readiness rows are filled only when a provider was created; otherwise
            // they keep their layout text.
            findViewById<LabelAndValueView>(R.id.loc_provider_typeid).setValueText(provider!!.tag)
            findViewById<LabelAndValueView>(R.id.loc_provider_isReady).setValueText(provider?.isEnabledFor(this, updateMode)?.toString())
        }
    }

    /**
     * Updates switched on stop with the screen, so a closed screen receives no more fixes.
     */
    override fun onDestroy() {
        super.onDestroy()
        provider?.stopUpdates()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result, as Android delivers when the permission dialog is interrupted, changes
        // nothing.
        if (grantResults.isEmpty()) return

        when (requestCode) {
            // 121 and 122 only refresh the labels; 123 is the code requestLocationUpdates uses, so
            // it retries the request, which checks the permission again.
            121, 122 -> {
                updatePermissionStatus()
            }
            123 -> {
                updatePermissionStatus()
                requestLocationUpdates()
            }
        }
    }

    private fun setAllValueTexts(text: String) {
        lavProvider.setValueText(text)
        lavTime.setValueText(text)
        lavLocation.setValueText(text)
    }

    /**
     * If no activity can handle the settings intent, the exception message is shown as a short
     * toast instead of crashing.
     */
    fun openLocationSettings() {
        try {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (e: Exception) {
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only coarse permission decides here; the labels switch to a waiting text until
     * onLocationChanged overwrites them.
     */
    internal fun requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setAllValueTexts(getString(R.string.waiting_for_location))

            provider?.requestUpdates(this, this, updateMode, locationCallback)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 123)
        }
    }

    /**
     * Queries both permissions on every call, so it reflects grants and revokes made since the
     * last call.
     */
    private fun updatePermissionStatus() {
        lavLocPermissionCoarse.setValueText((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED).toString())
        lavLocPermissionFine.setValueText((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED).toString())
    }

    companion object {
        const val unsetValue = 0
    }
}
