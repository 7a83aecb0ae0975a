/*
 * RestoreFlagSetter is a callback that stores a Boolean into one restore option of the activity's
 * view model and returns Unit. Kind 0 targets waypoints, 1 tracks, 2 routes, 3 settings, 4 map
 * layers, and any other value tile caches.
 */
package unnamed;

import com.miberen.mapapp.backup.JPCRestoreActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RestoreFlagSetter implements Function1 {
    public final int kind;
    public final JPCRestoreActivity activity;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                int i = JPCRestoreActivity.DEFAULT_RESULT;
                this.activity.getViewModel().restoreWaypoints.setValue(bool);
                return Unit.INSTANCE;
            case 1:
                Boolean bool2 = (Boolean) obj;
                int i2 = JPCRestoreActivity.DEFAULT_RESULT;
                this.activity.getViewModel().restoreTracks.setValue(bool2);
                return Unit.INSTANCE;
            case 2:
                Boolean bool3 = (Boolean) obj;
                int i3 = JPCRestoreActivity.DEFAULT_RESULT;
                this.activity.getViewModel().restoreRoutes.setValue(bool3);
                return Unit.INSTANCE;
            case 3:
                Boolean bool4 = (Boolean) obj;
                int i4 = JPCRestoreActivity.DEFAULT_RESULT;
                this.activity.getViewModel().restoreSettings.setValue(bool4);
                return Unit.INSTANCE;
            case 4:
                Boolean bool5 = (Boolean) obj;
                int i5 = JPCRestoreActivity.DEFAULT_RESULT;
                this.activity.getViewModel().restoreMapLayers.setValue(bool5);
                return Unit.INSTANCE;
            default:
                Boolean bool6 = (Boolean) obj;
                int i6 = JPCRestoreActivity.DEFAULT_RESULT;
                this.activity.getViewModel().restoreTileCaches.setValue(bool6);
                return Unit.INSTANCE;
        }
    }

    /**
     * kind is not checked, so any value outside 0 to 4 writes the tile-cache option.
     */
    public RestoreFlagSetter(JPCRestoreActivity jPCRestoreActivity, int i) {
        this.kind = i;
        this.activity = jPCRestoreActivity;
    }
}
