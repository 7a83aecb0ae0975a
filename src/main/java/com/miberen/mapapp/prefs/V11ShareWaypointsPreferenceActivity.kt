/*
 * Preference host activity that shows a SharePreferencesFragment.
 */
package com.miberen.mapapp.prefs

import unnamed.PrefsHostActivity
import unnamed.SharePreferencesFragment

class V11ShareWaypointsPreferenceActivity : PrefsHostActivity(SharePreferencesFragment())
