package com.miberen.mapapp

import android.widget.ImageView
import android.widget.ViewAnimator
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * The add-waypoint screen that the photo callbacks serve (MultiRoleHolder kind 2, MultiCaseLambda3
 * case 2, TaggedDelegate case 5): the photo thumbnail, the switcher that shows it and the picked
 * photo file. The map adds waypoints through AddWaypointFromCoordinatesActivity; nothing starts
 * this screen.
 */
class AddWaypointFromMapActivity : AppCompatActivity() {

    @JvmField
    var ivPhotoThumb: ImageView? = null

    @JvmField
    var photoSwitcher: ViewAnimator? = null

    val photoState = PhotoState()

    class PhotoState {
        @JvmField
        var photoFile: File? = null
    }

    companion object {
        const val defaultValue = 0
        const val stableFlags = 0
    }
}
