package com.miberen.mapapp.prefs

import unnamed.NavigationPreferencesFragment
import unnamed.PrefsHostActivity

/**
 * Hosts the navigation preferences fragment in the shared host activity.
 */
class NavigationPreferenceActivity : PrefsHostActivity(NavigationPreferencesFragment())
