/*
 * Builds an OK-only dialog that shows the elevation profile whose row id comes in the "elevId"
 * argument. onCreateDialog loads the profile once and hands it to ProfileView, which takes half
 * its width as its height and plots the points as one stroked path, with distance across the width
 * and altitude up the height.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Shows the elevation profile stored in [DatabaseHolder] under the row id given as "elevId".
 */
class ElevationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        // A missing "elevId" argument reads as 0.
        val data = DatabaseHolder.singleton.getInstance(ctx).loadProfile(requireArguments().getLong("elevId"))
        return AlertDialog.Builder(ctx).setTitle(R.string.elevation).setView(ProfileView(ctx, data))
            .setPositiveButton(android.R.string.ok, null).create()
    }

    /** Draws the profile as a line, distance across and altitude up. */
    private class ProfileView(context: Context, private val data: ElevationData?) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f; color = Color.BLUE }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val w = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(w, w / 2)
        }

        override fun onDraw(canvas: Canvas) {
            val d = data ?: return
            val points = d.points ?: return
            if (points.size < 2 || d.totalDistance <= 0.0) return
            // The 1.0 floor keeps a flat profile from dividing by zero: with min and max both 100
            // the range is 1, and every point lies on the bottom edge.
            val range = maxOf(d.maxElevation - d.minElevation, 1.0)
            val path = Path()
            points.forEachIndexed { i, p ->
                val x = (p.x / d.totalDistance * width).toFloat()
                // Canvas y grows downward, so the value is flipped.
                val y = (height - (p.y - d.minElevation) / range * height).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            canvas.drawPath(path, paint)
        }
    }
}
