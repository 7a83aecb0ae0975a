/*
 * Preference host activity built from the tablet preferences XML resource.
 */
package com.miberen.mapapp.prefs

import com.miberen.germany.R
import unnamed.PrefsHostActivity

class V11TabletOptionsActivity : PrefsHostActivity(R.xml.preferences_tablet)
