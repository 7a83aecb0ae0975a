// Stand-in for Google's UMP consent SDK (plain stand-in: consent is not required, so ads may be requested).
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return () -> true;
    }
}
