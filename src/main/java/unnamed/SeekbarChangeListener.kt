package unnamed

/**
 * Listener type that [com.miberen.mapapp.ui.FloatValueSeekBar.setOnFlatSeekbarChangeListener]
 * accepts; the seek bar does not call it.
 */
interface SeekbarChangeListener
