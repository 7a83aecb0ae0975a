package unnamed

import android.view.View

/**
 * Receives compass orientation and accuracy changes; a view that shows such values also copies
 * them from another view of its kind with [copyFrom].
 */
interface OrientationListener {

    fun onOrientationChanged(value: Float, accuracy: Int) {}

    fun onAccuracyChanged(accuracy: Int) {}

    fun copyFrom(other: View) {}
}
