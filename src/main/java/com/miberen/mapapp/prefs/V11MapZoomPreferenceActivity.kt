/*
 * Hosts MapZoomPreferencesFragment in the shared PrefsHostActivity shell.
 */
package com.miberen.mapapp.prefs

import unnamed.MapZoomPreferencesFragment
import unnamed.PrefsHostActivity

class V11MapZoomPreferenceActivity : PrefsHostActivity(MapZoomPreferencesFragment())
