package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Receives the compass heading (degrees from north, 0..360) and the sensor accuracy.
 */
interface CompassListener {
    fun onHeadingChanged(value: Float, accuracy: Int)
}

/**
 * Reads the rotation vector sensor and hands the heading to the registered listeners.
 */
class CompassSensor(ctx: Context) : SensorEventListener {

    private val sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val listeners = ArrayList<CompassListener>()
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    fun registerListener(listener: CompassListener): SensorState {
        if (sensorManager == null || sensor == null) return SensorState.NO_SENSOR
        if (listeners.isEmpty()) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
        if (!listeners.contains(listener)) listeners.add(listener)
        return SensorState.REGISTERED
    }

    fun unregisterListener(listener: CompassListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            sensorManager?.unregisterListener(this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        val heading = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360f) % 360f
        for (listener in listeners.toList()) {
            listener.onHeadingChanged(heading, event.accuracy)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
