/*
 * Hosts MapPreferencesFragment in the shared PrefsHostActivity shell.
 */
package com.miberen.mapapp.prefs

import unnamed.MapPreferencesFragment
import unnamed.PrefsHostActivity

class V11MapPreferenceActivity : PrefsHostActivity(MapPreferencesFragment())
