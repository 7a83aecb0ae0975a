/*
 * Handles a click by checking one location permission, chosen by permissionMode: mode 0 checks
 * coarse location and any other mode checks fine location. If the permission is held, the
 * activity's location settings screen opens. Otherwise the permission is requested, and the
 * outcome arrives later in the activity's permission result callback.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miberen.mapapp.ALocationProviderDiagnosticsActivity;

public final class LocationPermissionClickListener implements View.OnClickListener {

    /**
     * Only the value 0 is distinguished; every other value behaves like fine location.
     */
    public final int permissionMode;

    public final ALocationProviderDiagnosticsActivity activity;

    public LocationPermissionClickListener(ALocationProviderDiagnosticsActivity activity, int permissionMode) {
        this.permissionMode = permissionMode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (permissionMode) {
            case 0: {
                int flags = Constants.logLevel;
                if (ContextCompat.checkSelfPermission(activity,
                        "android.permission.ACCESS_COARSE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED) {
                    activity.openLocationSettings();
                } else {
                    // Request code 121 lets the permission result for coarse location be told
                    // apart by requestCode from the fine location request, which uses 122.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.ACCESS_COARSE_LOCATION",}, 121);
                }
                return;
            }
            default: {
                int flags = Constants.logLevel;
                if (ContextCompat.checkSelfPermission(activity,
                        "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED) {
                    // Settings open on this click only when the permission was already granted.
                    // After a request is granted, a second click is needed to reach them.
                    activity.openLocationSettings();
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION",}, 122);
                }
            }
        }
    }
}
