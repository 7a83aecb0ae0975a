/*
 * Passes the compass sensor's heading to any number of orientation callbacks. Each add registers
 * this client with the sensor, and removing the last callback unregisters it.
 */
package unnamed

import android.content.Context

/**
 * Hands the compass heading of the device to the registered orientation callbacks.
 */
class LocationClient(ctx: Context) : CompassListener {

    private val sensor = CompassSensor(ctx)
    private val callbacks = ArrayList<OrientationListener>()

    fun addUpdateCallback(callback: OrientationListener) {
        callbacks.add(callback)
        sensor.registerListener(this)
    }

    fun removeUpdateCallback(callback: OrientationListener) {
        callbacks.remove(callback)
        if (callbacks.isEmpty()) sensor.unregisterListener(this)
    }

    override fun onHeadingChanged(value: Float, accuracy: Int) {
        // Iterates over a copy, so a callback may remove itself while being notified.
        for (callback in callbacks.toList()) {
            callback.onOrientationChanged(value, accuracy)
        }
    }
}
