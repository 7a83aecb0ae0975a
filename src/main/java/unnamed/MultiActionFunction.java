package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material.SwipeableState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScopeImpl;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;
import androidx.compose.ui.unit.IntRect;
import androidx.window.core.Version;

import com.miberen.germany.R;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TrackingService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback with no arguments whose body is chosen by actionId. The target is cast to a different
 * type in each case, so a target that does not match its id throws ClassCastException.
 */
public final class MultiActionFunction implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int actionId;

    public final Object target;

    public MultiActionFunction(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        int i = this.actionId;
        Object obj = this.target;
        switch (i) {
            case 14:
                TileMapPreviewFragment tileMapPreviewFragment = ((TrackDetailsFragment) obj).mapFrag;
                // An unset mapFrag throws with the property name. The following throw null only ends
                // the branch for the compiler.
                if (tileMapPreviewFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapFrag");
                    throw null;
                }
                View initLabel = tileMapPreviewFragment.requireView().findViewById(R.id.tv_label_init);
                // GONE, not INVISIBLE, so the label stops taking up layout space.
                initLabel.setVisibility(View.GONE);
                return Unit.INSTANCE;
            case 15:
                TrackingService trackingService = (TrackingService) obj;
                // The preferences file is named after the service's fully qualified class name.
                // Renaming or moving the class opens a different, empty file.
                String name2 = TrackingService.class.getName();
                return trackingService.getSharedPreferences(name2, Context.MODE_PRIVATE);
            case 16:
                Context context = (TrackingMenuActivity) obj;
                SingletonHolder holder = ExportHolder.holder;
                // The application context is passed, so the shared instance never holds on to the
                // activity.
                Context applicationContext = context.getApplicationContext();
                return (ExportHolder) holder.getInstance(applicationContext);
            case 19:
            default:
                // Also handles every id outside 14 to 19.
                return BoundingBoxKt.fromPoints(((WayPointOverlay) obj).points);
        }
    }
}
