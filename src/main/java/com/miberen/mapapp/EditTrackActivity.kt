/*
 * Lets the user edit the name, activity and description of one stored track, chosen by the trackId
 * extra of the launching intent. onCreate fetches the track from the shared ExportHolder and fills
 * the three fields. Only after that does it attach text watchers, so later edits call
 * setDirty(true). save writes the trimmed values back through updateTrack. The Done key on the
 * description field triggers save. A missing extra or unknown id shows a short toast and closes
 * the screen.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge

import com.miberen.germany.R

import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ExportHolder
import unnamed.Track

class EditTrackActivity : BaseActivity(), TextWatcher, TextView.OnEditorActionListener {

    lateinit var trackMan: ExportHolder
    /**
     * Stays null until the lookup in onCreate succeeds; save skips the update while it is null.
     */
    var track: Track? = null
    lateinit var trackName: EditText
    lateinit var trackActivity: AutoCompleteTextView
    lateinit var trackDesc: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.track_edit)
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val content: ViewGroup = findViewById(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(content)
        }

        trackName = findViewById(R.id.wp_name)
        trackActivity = findViewById(R.id.wp_activity)
        trackDesc = findViewById(R.id.wp_desc)
        trackDesc.setOnEditorActionListener(this)

        trackMan = ExportHolder.getInstance(this)

        if (intent.hasExtra("trackId")) {
            // An id with no stored track makes getTrack return null, and the check below then
            // closes the activity.
            val trkId = intent.getLongExtra("trackId", -1L)
            track = trackMan.getTrack(trkId)
            if (track == null) {
                Toast.makeText(
                    this,
                    getString(R.string.O_does_not_exist, getString(R.string.track)),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                return
            }

            val trkNames = trackMan.getActivityNames()
            // The suggestion adapter is attached only when at least one activity name exists, so
            // an empty list leaves the field without suggestions.
            if (trkNames.isNotEmpty()) {
                trackActivity.setAdapter(ArrayAdapter(this, R.layout.suggest_item, trkNames))
            }

            val trk = track!!
            trackName.setText(trk.name)
            trackActivity.setText(trk.activity)
            trackDesc.setText(trk.description)

            // Watchers are added after the setText calls above, so filling the fields does not
            // mark the screen dirty.
            trackDesc.setOnEditorActionListener(this)
            trackName.addTextChangedListener(this)
            trackActivity.addTextChangedListener(this)
            trackDesc.addTextChangedListener(this)
        } else {
            Toast.makeText(
                this,
                getString(R.string.O_does_not_exist, getString(R.string.track)),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * Every field is trimmed, so "  Hike " is stored as "Hike"; the activity finishes whether or
     * not a track was loaded.
     */
    override fun save() {
        track?.let {
            it.name = trackName.text.toString().trim()
            it.description = trackDesc.text.toString().trim()
            it.activity = trackActivity.text.toString().trim()
            trackMan.updateTrack(it)
            Toast.makeText(this, R.string.changes_saved, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        // ignored
    }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        // ignored
    }

    override fun afterTextChanged(p0: Editable) {
        setDirty(true)
    }

    /**
     * Only IME_ACTION_DONE is consumed, by saving and closing; other actions return false so their
     * default handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            save()
            true
        } else false
    }
}
