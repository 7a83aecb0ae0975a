/*
 * Callbacks for the shape import screen, each selected by kind, that push new state into the
 * activity's views and return Unit on every path that doesn't throw. Kind 0 fades the hit-feature
 * panel in with a feature's description, or out when it gets null, and kind 1 shows a feature
 * collection on the preview map. Kinds 2, 3 and 5 label and enable the point, path and polygon
 * switches by count. Kind 4 fills in a suggested name, kind 6 shows a toast, and any other kind
 * sets an error on the name field. A view field that is still null raises Kotlin's
 * uninitialized-property exception.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.germany.R;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.layers.DrawnFeatureInfo;
import com.miberen.mapapp.wizard.ImportShapesActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImportShapesHandler implements Function1 {
    /**
     * Chooses the branch in invoke and so also fixes the argument type it expects:
     * DrawnFeatureInfo, GeoFeatureCollection, Integer or String.
     */
    public final int kind;
    public final ImportShapesActivity activity;

    public ImportShapesHandler(ImportShapesActivity importShapesActivity, int callbackKind) {
        this.kind = callbackKind;
        this.activity = importShapesActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ImportShapesActivity importShapesActivity = this.activity;
        switch (i) {
            case 0:
                DrawnFeatureInfo info = (DrawnFeatureInfo) obj;
                if (info != null) {
                    TextView textView = importShapesActivity.hitFeatureText;
                    if (textView != null) {
                        textView.setText(info.getDescription(importShapesActivity));
                        View view = importShapesActivity.hitFeatureContainer;
                        if (view != null) {
                            // An already visible container gets new text
                            // without a second fade-in.
                            if (view.getVisibility() != View.VISIBLE) {
                                view.startAnimation(AnimationUtils.loadAnimation(importShapesActivity, R.anim.fade_in));
                                // Visibility is set right after startAnimation, so the fade runs
                                // on the container as it becomes visible.
                                view.setVisibility(View.VISIBLE);
                                return unit;
                            }
                        } else {
                            // This helper always throws, so a missing view ends invoke here; every
                            // missing view below is handled the same way.
                            Intrinsics.throwUninitializedPropertyAccessException("containerHitFeature");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvHitFeature");
                        throw null;
                    }
                } else {
                    // With no feature the panel is hidden, at once when it isn't on screen or
                    // through a fade-out otherwise.
                    View view2 = importShapesActivity.hitFeatureContainer;
                    if (view2 != null) {
                        // A container that is already gone needs no work.
                        if (view2.getVisibility() != View.GONE) {
                            // isShown is false when the view or any ancestor is not visible, or
                            // when it is detached; an animation would not be seen then, so the
                            // view goes straight to GONE.
                            if (!view2.isShown()) {
                                view2.setVisibility(View.GONE);
                                return unit;
                            } else {
                                // the tag marks a fade-out that is already running
                                Object tag = view2.getTag();
                                // A tag with any other value, or none at all, means no fade-out is
                                // running yet.
                                if (tag == null || !tag.equals("inFadeOut")) {
                                    // The tag is set before the animation starts so that further
                                    // null events during the fade skip this branch instead of
                                    // restarting it; the listener receives the same view.
                                    view2.setTag("inFadeOut");
                                    Animation anim = AnimationUtils.loadAnimation(importShapesActivity, R.anim.fade_out);
                                    anim.setAnimationListener(new FadeOutListener(view2, 1));
                                    view2.startAnimation(anim);
                                    return unit;
                                }
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("containerHitFeature");
                        throw null;
                    }
                }
                return unit;
            case 1:
                // A null collection leaves the map as it is.
                GeoFeatureCollection geoFeatureCollection = (GeoFeatureCollection) obj;
                if (geoFeatureCollection != null) {
                    TileMapPreviewFragment tileMapPreviewFragment = importShapesActivity.mapPreviewFrag;
                    if (tileMapPreviewFragment != null) {
                        tileMapPreviewFragment.showRoute(geoFeatureCollection, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mapPreviewFrag");
                        throw null;
                    }
                } else {
                    int i2 = ImportShapesActivity.DEFAULT_MODE;
                }
                return unit;
            case 2:
                // getQuantityString picks the plural form for the count in the current locale and
                // formats the count into it; a count of 0 disables the switch, and any positive
                // count enables it.
                Integer num = (Integer) obj;
                TextView textView2 = importShapesActivity.pointsSwitch;
                if (textView2 != null) {
                    textView2.setText(importShapesActivity.getResources().getQuantityString(R.plurals.points, num.intValue(), new Object[]{num}));
                    View view3 = importShapesActivity.pointsSwitch;
                    if (view3 != null) {
                        view3.setEnabled(num.intValue() > 0);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("switchPoints");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("switchPoints");
                throw null;
            case 3:
                // Same as kind 2, for the path switch.
                Integer num2 = (Integer) obj;
                TextView textView3 = importShapesActivity.pathsSwitch;
                if (textView3 != null) {
                    textView3.setText(importShapesActivity.getResources().getQuantityString(R.plurals.paths, num2.intValue(), new Object[]{num2}));
                    View view4 = importShapesActivity.pathsSwitch;
                    if (view4 != null) {
                        if (num2.intValue() > 0) {
                            view4.setEnabled(true);
                        } else {
                            view4.setEnabled(false);
                        }
                        return unit;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("switchPaths");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("switchPaths");
                    throw null;
                }
            case 4:
                String suggName = (String) obj;
                int i3 = ImportShapesActivity.DEFAULT_MODE;
                // Empty or whitespace-only suggestions leave the current name untouched and fall
                // through to the final return.
                if (!StringsKt.isBlank(suggName)) {
                    TextView textView4 = importShapesActivity.nameEditText;
                    if (textView4 != null) {
                        textView4.setText(suggName);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
                break;
            case 5:
                // Same as kind 2, for the polygon switch.
                Integer num3 = (Integer) obj;
                TextView textView5 = importShapesActivity.polygonsSwitch;
                if (textView5 != null) {
                    textView5.setText(importShapesActivity.getResources().getQuantityString(R.plurals.polygons, num3.intValue(), new Object[]{num3}));
                    View view5 = importShapesActivity.polygonsSwitch;
                    if (view5 != null) {
                        if (num3.intValue() > 0) {
                            view5.setEnabled(true);
                        } else {
                            view5.setEnabled(false);
                        }
                        return unit;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("switchPolygons");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("switchPolygons");
                    throw null;
                }
            case 6:
                String message = (String) obj;
                int i4 = ImportShapesActivity.DEFAULT_MODE;
                Toast.makeText(importShapesActivity, message, Toast.LENGTH_LONG).show();
                break;
            default:
                // Any kind above 6 lands here, and a null message clears the error on the name
                // field, as TextView.setError(null) does.
                String errorMsg = (String) obj;
                TextView textView6 = importShapesActivity.nameEditText;
                if (textView6 != null) {
                    textView6.setError(errorMsg);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etName");
                throw null;
        }
        return unit;
    }
}
