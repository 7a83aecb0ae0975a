/*
 * Shows a saved track's details in a ViewPager whose adapter and page listener are built from the
 * track named by the trackId extra. For tracks with more than one segment, onCreate may post an
 * animated swipe hint, at most once per hour, using a timestamp kept in the activity's private
 * preferences. The hint is skipped when the saved state marks it as already shown. Menu item 1234
 * replays the hint, and request code 4 deletes the track in a main-thread coroutine and closes the
 * screen.
 */
package com.miberen.mapapp

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.viewpager.widget.ViewPager

import com.miberen.germany.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ActivityResultListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ExportHolder
import unnamed.SegmentPageChangeListener
import unnamed.SwipeHintAnimatorListener
import unnamed.SwipeHintUpdateListener
import unnamed.TrackDetailsPagerAdapter

class TrackDetailsFragmentActivity : BaseActivity(), ActivityResultListener {

    lateinit var rootView: View
    lateinit var viewPager: ViewPager
    lateinit var tvSegmentHeader: TextView
    var hintShown: Boolean = false
    @JvmField
    var trackId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_details)

        rootView = findViewById(R.id.root)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) EdgeToEdgeHelper.applyWindowInsets(rootView)

        viewPager = findViewById(R.id.pager)
        tvSegmentHeader = findViewById(R.id.tv_segment_header)

        hintShown =
            savedInstanceState?.let { it.containsKey("segments_hint_shown") && it.getBoolean("segments_hint_shown") }
                ?: false


        // A missing extra gives -1, which shows a short message and leaves the pager without an
        // adapter.
        trackId = intent?.getLongExtra("trackId", -1L) ?: -1L
        if (trackId == -1L) {
            tvSegmentHeader.text = "no id given"
            return
        }

        // An unknown id also leaves the pager empty, but without any message.
        val track = ExportHolder.getInstance(this).getTrack(trackId)
        if (track != null) {
            viewPager.adapter = TrackDetailsPagerAdapter(supportFragmentManager, track)
            viewPager.addOnPageChangeListener(SegmentPageChangeListener(this, track))

            // max(1, …) counts a track with zero segments as one section, so the hint only appears
            // for two or more.
            val numSections = kotlin.math.max(1, track.segmentCount)
            if (hintShown) return
            if (numSections > 1) {
                val prefs: SharedPreferences =
                    getPreferences(Context.MODE_PRIVATE)
                val lastShown = prefs.getLong("last_hint_show_ts", 0L)
                // 60 * 60 * 1000 = 3,600,000 ms, one hour since the last hint; the hint is posted
                // on the pager and starts 1250 ms later on the UI thread.
                if (System.currentTimeMillis() - lastShown > 60 * 60 * 1000) {
                    viewPager.postDelayed(
                        { showSwipeHint() },
                        1250
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1234) {
            showSwipeHint()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Animates over 650 ms from dip42 left of the right edge at mid-height toward a point one
     * third of the width further left. Example: width 1080 and dip42 = 126 px give startX 954 and
     * end 594. The timestamp is saved at once, not when the animation ends.
     */
    fun showSwipeHint() {
        val w = viewPager.width
        val h = viewPager.height

        val startX = w.toFloat() - resources.getDimension(R.dimen.dip42)
        val startY = h / 2f

        val a = ValueAnimator.ofFloat(0f, 1f)
        a.repeatCount = 0
        a.duration = 650L
        a.interpolator = DecelerateInterpolator()
        a.addListener(SwipeHintAnimatorListener(this, startX, startY))
        a.addUpdateListener(SwipeHintUpdateListener(this, startX, startX - w / 3f, startY))
        a.start()

        val prefs: SharedPreferences = getPreferences(Context.MODE_PRIVATE)
        prefs.edit().putLong("last_hint_show_ts", System.currentTimeMillis()).apply()
    }

    override fun onPageScrolled(position: Int) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a true value is stored; onCreate treats a missing key as false.
        if (hintShown) outState.putBoolean("segments_hint_shown", true)
    }

    override fun onPageSelected(position: Int) {}

    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        // Result code 4, the confirmed delete: the track is deleted and the screen closes. A track
        // that no longer exists is skipped.
        if (requestCode == 4 && trackId != -1L) {
            val trackMan = ExportHolder.getInstance(this)
            CoroutineScope(Dispatchers.Main).launch {
                val track = trackMan.getTrack(trackId) ?: return@launch
                trackMan.deleteTracks(longArrayOf(track.id))
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Builds an event stamped now, with its event time 100 ms later and metaState 0;
         * MotionEvent.obtain hands the caller an instance meant to be recycled after use.
         */
        fun createTouchEvent(x: Float, y: Float, action: Int): MotionEvent {
            val ts = System.currentTimeMillis()
            return MotionEvent.obtain(ts, ts + 100, action, x, y, 0)
        }
    }
}
