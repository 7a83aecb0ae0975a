/*
 * Hosts MapMarkerPreferencesFragment in the shared PrefsHostActivity shell.
 */
package com.miberen.mapapp.prefs

import unnamed.MapMarkerPreferencesFragment
import unnamed.PrefsHostActivity

class V11MapMarkerPreferenceActivity : PrefsHostActivity(MapMarkerPreferencesFragment())
