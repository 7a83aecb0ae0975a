/*
 * Shows a PrefsFragment inside the shared preference host activity.
 */
package com.miberen.location

import unnamed.PrefsFragment
import unnamed.PrefsHostActivity

class ALMPreferenceActivity : PrefsHostActivity(PrefsFragment()) {
}
