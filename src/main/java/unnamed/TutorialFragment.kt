package unnamed

import androidx.fragment.app.Fragment

/**
 * The fragment a [com.miberen.mapapp.ui.TutorialView] belongs to: the view removes it, with a
 * fade, once the last hint has been shown.
 */
open class TutorialFragment : Fragment()
