/*
 * Routes a loaded photo to one of three screens, chosen by switchId: 2 for
 * AddWaypointFromMapActivity, 28 for EditWaypointActivity and every other value for
 * WaypointEditDialog. Each branch treats the argument as a Bitmap. When it is non-null, it becomes
 * the thumbnail image and the photo ViewAnimator switches to child 1. When it is null, nothing on
 * screen changes. Every normal return is Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromMapActivity;
import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.view.WideSeekbar;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiCaseLambda3 implements Function1 {
    /**
     * Fixed at construction; it also decides which type target is cast to in invoke.
     */
    public final int switchId;
    /**
     * The screen whose views are updated; it must match switchId, e.g. switchId 28 with an
     * EditWaypointActivity, or invoke throws ClassCastException.
     */
    public final Object target;

    public MultiCaseLambda3(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    /**
     * Reads the fields into locals and dispatches once; any id other than 2 or 28, such as 0,
     * reaches the dialog helper.
     */
    @Override
    public final Object invoke(Object obj) {
        final int switchId = this.switchId;
        final Unit unit = Unit.INSTANCE;
        final Object target = this.target;
        switch (switchId) {
            case 2:
                AddWaypointFromMapActivity addWaypointFromMapActivity = (AddWaypointFromMapActivity) target;
                // A null obj passes this cast and takes the else branch; a non-Bitmap argument
                // throws ClassCastException here.
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    ImageView imageView = addWaypointFromMapActivity.ivPhotoThumb;
                    // The view field must be bound before this runs; if it is null, Intrinsics.throwUninitializedPropertyAccessException
                    // receives the field's name and the case ends by throwing.
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivPhotoThumb");
                        throw null;
                    }
                    // The image is set before the switcher is checked, so an unbound switcher
                    // still leaves the new thumbnail in place when the exception is thrown.
                    imageView.setImageBitmap(bitmap);
                    ViewAnimator viewAnimator = addWaypointFromMapActivity.photoSwitcher;
                    if (viewAnimator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewSwitcherPhoto");
                        throw null;
                    }
                    viewAnimator.setDisplayedChild(1);
                } else {
                    // A null bitmap leaves both the thumbnail and the switcher as they were.
                    int i = AddWaypointFromMapActivity.defaultValue;
                }

                return unit;

            case 28:
                // Same steps as case 2, moved into a helper whose result is returned directly.
                return onEditWaypointPhotoLoaded((EditWaypointActivity) target, (Bitmap) obj);

            default:
                return onWaypointDialogPhotoLoaded((WaypointEditDialog) target, (Bitmap) obj);

        }
    }

    /**
     * Same handling as switchId 2, for EditWaypointActivity. A null bitmap leaves the views
     * untouched, and an unbound view ends in Intrinsics.throwUninitializedPropertyAccessException plus a throw.
     */
    private static final Unit onEditWaypointPhotoLoaded(EditWaypointActivity editWaypointActivity, Bitmap bitmap) {
        Unit unit2 = Unit.INSTANCE;
        if (bitmap != null) {
            ImageView imageView = editWaypointActivity.photoThumb;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPhotoThumb");
                throw null;
            }
            imageView.setImageBitmap(bitmap);
            ViewAnimator viewAnimator = editWaypointActivity.viewSwitcherPhoto;
            if (viewAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewSwitcherPhoto");
                throw null;
            }
            viewAnimator.setDisplayedChild(1);
        } else {
            int i = EditWaypointActivity.defaultCode;
        }

        return unit2;
    }

    /**
     * Dialog counterpart of the case 2 steps, reading the dialog's ivPhotoThumb and
     * viewSwitcherPhoto; with a null bitmap it returns Unit without touching either field.
     */
    private static final Unit onWaypointDialogPhotoLoaded(WaypointEditDialog waypointEditDialog, Bitmap bitmap) {
        Unit unit = Unit.INSTANCE;
        if (bitmap != null) {
            ImageView imageView = waypointEditDialog.ivPhotoThumb;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPhotoThumb");
                throw null;
            }
            imageView.setImageBitmap(bitmap);
            ViewAnimator viewAnimator = waypointEditDialog.viewSwitcherPhoto;
            if (viewAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewSwitcherPhoto");
                throw null;
            }
            viewAnimator.setDisplayedChild(1);
        }
        return unit;
    }
}
