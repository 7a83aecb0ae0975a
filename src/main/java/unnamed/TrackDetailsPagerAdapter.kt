package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One [TrackDetailsFragment] per segment of the track; a track with one segment or none gets one
 * page, which shows the whole track (segment -1: name, activity and description).
 */
class TrackDetailsPagerAdapter(fm: FragmentManager, private val track: Track) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = maxOf(1, track.segmentCount)

    override fun getItem(position: Int): Fragment = TrackDetailsFragment().apply {
        arguments = Bundle().apply {
            putLong(TrackDetailsFragment.ARG_TRACK_ID, track.id)
            putInt(TrackDetailsFragment.ARG_TRACK_SEGMENT, if (track.segmentCount > 1) position else -1)
        }
    }
}
