/*
 * Routes callbacks from window insets, fragment results, activity results, Play services tasks and
 * a JSON request to one owner object, which is passed in as delegate and cast anew in each
 * handler. The integer kind picks the branch inside the inset, fragment-result and activity-result
 * handlers. The success, JSON and failure handlers ignore kind and always cast delegate to one
 * fixed type. A wrong pairing of kind and delegate fails with a ClassCastException when the
 * callback fires, not when the object is built. No state is kept beyond the two constructor
 * values.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentResultListener
import com.miberen.germany.R
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity
import com.miberen.mapapp.AddWaypointFromMapActivity
import com.miberen.mapapp.CachedMapsListActivity
import com.miberen.mapapp.EditWaypointActivity
import com.miberen.mapapp.shapes.JPCShapeListActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.reflect.KProperty
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared listener implementation; [kind] selects which target [delegate] is and what each callback does.
 */
class TaggedDelegate(val delegate: Any, val kind: Int) :
    OnApplyWindowInsetsListener, ActivityResultCallback<Any?>,
    JsonResultListener, FragmentResultListener,
    OnSuccessListener<Any?>, OnFailureListener {
    fun getValue(thisRef: Any?, property: KProperty<*>?): Any? {
        throw NullPointerException()
    }

    /**
     * Each branch reads the system bar and display cutout insets together and returns CONSUMED, so
     * child views are not sent the insets again.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val lv = delegate as ListView
                val insets = compat.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                // The root view is padded on all four sides. The list then gets the side and
                // bottom insets again as its own padding, with its top padding set to 0.
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                lv.setPadding(insets.left, 0, insets.right, insets.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            23 -> {
                // The layout params are cast to RelativeLayout.LayoutParams, so this branch needs
                // the delegate to sit directly inside a RelativeLayout. Reassigning layoutParams
                // applies the new margins in the next layout pass.
                val lv = delegate as LinearLayout
                val insets = compat.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )

                lv.layoutParams.apply {
                    this as RelativeLayout.LayoutParams
                    leftMargin = insets.left
                    bottomMargin = insets.bottom
                    rightMargin = insets.right
                    topMargin = insets.top
                    lv.layoutParams = this
                }
                return WindowInsetsCompat.CONSUMED
            }
            21 -> {
                val cb = delegate as MeasureActionCallback?
                val insets = compat.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                // The fixed dimension is added to both the left and the right inset. For example,
                // if dip16 resolves to 42 px and the left inset is 0, the
                // left padding is 42 px.
                val lrMargin = cb!!.mapActivity.resources.getDimensionPixelSize(R.dimen.dip16)
                view.updatePadding(
                    left = lrMargin + insets.left,
                    top = insets.top,
                    right = lrMargin + insets.right,
                    bottom = insets.bottom
                )
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                // Any kind other than 0, 21 and 23 lands here, so delegate must then be a
                // BaseMapActivity.
                val callback = delegate as BaseMapActivity
                val insets = compat.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                // The insets are stored on the activity before the padding is set, so its own code
                // can read them later.
                callback.systemInsets = insets
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only kinds 8 and 7 react. For other kinds, and for unknown request keys, the result is
        // dropped.
        when (kind) {
            8 -> {
                val fragment = delegate as CalcRouteOnMapFragment
                when (requestKey) {
                    "editStart" -> result.getString("name")?.let {
                        // The "editStart" and "editEnd" keys both read a "name" string. Each feeds
                        // a different LiveData, and a missing name changes nothing.
                        fragment.viewModel.statusMessage.value = it
                    }
                    "editEnd" -> result.getString("name")?.let {
                        fragment.viewModel.detailsText.value = it
                    }
                }
            }
            7 -> {
                val activity = delegate as CachedMapsListActivity
                when (requestKey) {
                    "rename" -> result.getString("name")?.let { newName ->
                        result.getLongArray("itemIds")?.let { ids ->
                            if (ids.isNotEmpty()) {
                                // The new name is trimmed before it is stored. Only the first id
                                // in the array is passed to update, and an empty or missing array
                                // skips the update.
                                val cv = ContentValues().apply {
                                    put(
                                        "name",
                                        newName.trim()
                                    )
                                }
                                activity.bulkMan.update(ids[0], cv)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                // For kind 1 the result is an ActivityResult. Only RESULT_OK is forwarded, with
                // the fixed request code 9846, and any other result code is dropped.
                val hostActivity = delegate as ActivityResultListener
                val res = result as ActivityResult
                if (res.resultCode == Activity.RESULT_OK) {
                    DialogUtils.dispatchActivityResult(hostActivity, 9846, res.resultCode, res.data)
                }
            }

            5 -> {
                val activity = delegate as AddWaypointFromMapActivity
                // For kinds 5, 13 and 14 the result is a nullable Uri, and null ends the branch.
                // The three branches differ only in the helper they build and the context given to
                // BackgroundTask.
                val imgUri = result as Uri?
                if (imgUri != null) {
                    val helper = MultiRoleHolder(activity, 2)
                    // The coroutine runs on the main dispatcher in a new scope that is not tied to
                    // the activity lifecycle.
                    CoroutineScope(Dispatchers.Main).launch(block = BackgroundTask(activity, helper, imgUri, null))
                }
            }
            13 -> {
                val activity = delegate as EditWaypointActivity
                val imgUri = result as Uri?
                if (imgUri != null) {
                    val helper = MultiRoleHolder(activity, 18)
                    CoroutineScope(Dispatchers.Main).launch(block = BackgroundTask(activity, helper, imgUri, null))
                }
            }
            14 -> {
                val fragment = delegate as WaypointEditDialog
                val imgUri = result as Uri?
                if (imgUri != null) {
                    // For the dialog, the helper and the task get the fragment's host context,
                    // from requireContext, rather than an activity.
                    val hostCtx = fragment.requireContext()
                    val helper = DelegateHolder(15, fragment, hostCtx)
                    CoroutineScope(Dispatchers.Main).launch(block = BackgroundTask(hostCtx, helper, imgUri, null))
                }
            }
            else -> {
                // Every kind not listed above reaches this branch and expects an ActivityResult.
                val activity = delegate as JPCShapeListActivity
                val res = result as ActivityResult
                if (res.resultCode == Activity.RESULT_OK) {
                    val intent = Intent(activity, JPCImportMultipleShapesActivity::class.java).apply {
                        // The data Uri of the returned intent is passed on as the import intent's
                        // data. If the result has no intent, the data is null.
                        data = res.data?.data
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * The result is passed straight to the delegate function whatever kind is set.
     */
    override fun onSuccess(result: Any?) {
        (delegate as Function1<Any?, Unit?>).invoke(result)
    }

    override fun onResult(json: JSONObject) {
        val activity = delegate as AddWaypointFromCoordinatesActivity

        try {
            // A missing "result" key or an empty array throws JSONException, which is caught
            // below.
            val jObject = json!!.getJSONArray("result").getJSONObject(0)

            // A missing "height" leaves the elevation and the done flag untouched.
            if (jObject != null && jObject.has("height")) {
                activity.elevation = jObject.getDouble("height").toFloat()
                activity.elevationDone = true

                val altText = activity.altTV
                // The label is the localized altitude string, then ": ", then the elevation
                // formatted in NORMAL style with the application context.
                altText.text = StringBuilder(activity.getString(R.string.altitude)).append(": ").append(DistanceFormatter.formatElevation(activity.elevation, null).format(activity.applicationContext, FormatStyle2.NORMAL)).toString()
                altText.visibility = View.VISIBLE
            }
        } catch (je: JSONException) {
            // malformed response: the altitude stays unset
        }
    }

    override fun onFailure(exception: Exception) {
        val model = delegate as VehicleInstallViewModel
        // The failure is wrapped with an empty string and the exception, and is set directly as
        // the error LiveData value.
        model.errorLive.value = ActivityUtils.failureOf("", exception)
    }

}
