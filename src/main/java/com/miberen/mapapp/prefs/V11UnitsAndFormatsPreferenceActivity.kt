package com.miberen.mapapp.prefs

import unnamed.PrefsHostActivity
import unnamed.UnitsPreferenceFragment

/**
 * Hosts and hands over to [UnitsPreferenceFragment].
 */
class V11UnitsAndFormatsPreferenceActivity : PrefsHostActivity(UnitsPreferenceFragment())
