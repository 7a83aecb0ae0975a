/*
 * A Runnable that performs one of four UI updates, chosen by kind, using three untyped slots whose
 * meaning depends on kind. Kind 0 pushes location, heading and altitude texts into the
 * current-location sheet's view model. Kind 1 fills a host list or shows its empty view, then
 * flips to the content page. Kind 2 opens route calculation from the user's location to a point.
 * Any other kind shows, updates or fades out the navigation instruction panel and then passes the
 * navigation state on. run casts the slots without checks, so callers must pass matching types.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.Altitude;
import com.miberen.mapapp.model.Orientation;
import com.miberen.navigation.DisplayedInstruction;
import com.miberen.navigation.NavigationUpdateInfo;
import com.miberen.views.RouteSignView;

import java.util.ArrayList;
import java.util.Objects;

public final class UiUpdateTask implements Runnable {
    /**
     * 0 is the location sheet, 1 the host list, 2 route calculation, and anything else navigation.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * In the argument order, kind sits between second and third.
     */
    public UiUpdateTask(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int n = kind;
        // Stays null unless a tracking binder exists; a null value skips the altitude block.
        Altitude altitude = null;
        Object object = first;
        Object data = second;
        Object object2 = third;

        switch (n) {
            case 0: {
                // Refresh heading and altitude texts of the current location sheet
                CurrentLocationBottomSheet sheet = (CurrentLocationBottomSheet) object;
                Location location = (Location) data;
                Orientation orientation = (Orientation) object2;
                CurrentLocationViewModel viewModel = sheet.getViewModel();
                TrackingBinder binder = sheet.getMapHolder();
                // A null holder leaves altitude null, so the altitude texts keep their previous
                // values.
                if (binder != null) {
                    altitude = binder.service.altitude;
                }

                // A null location keeps the view model's previous location.
                if (location != null) {
                    viewModel.setLocation(location);
                }
                FormatStyle2 style = FormatStyle2.NORMAL;
                if (orientation != null) {
                    MutableLiveData sourceText = viewModel.headingSourceText;
                    MutableLiveData headingText = viewModel.headingText;
                    Context ctx = viewModel.getApplication().getApplicationContext();
                    // The heading text joins the formatted bearing and DistanceFormatter's
                    // cardinal direction with " / ", using the view model's unit system.
                    DistanceValue bearing = DistanceFormatter.formatBearing(orientation.value, viewModel.unitSystem);
                    headingText.setValue(bearing.format(ctx, style) + " / " + DistanceFormatter.cardinalDirection(orientation.value));
                    OrientationSource source = orientation.source;
                    String sourceName;
                    // Only the magnetic sensor is labelled as compass; every other orientation source
                    // shows as GPS.
                    switch (source) {
                        case MAG_SENSOR:
                            sourceName = ctx.getString(R.string.compass);
                            break;
                        default:
                            sourceName = "GPS";
                            break;
                    }
                    // The source text is the source name followed by the accuracy text in
                    // parentheses.
                    sourceText.setValue(sourceName + " (" + LocationProvider2.getAccuracyText(ctx, orientation.accuracy) + ")");
                }

                if (altitude != null) {
                    Context ctx = viewModel.getApplication().getApplicationContext();
                    MutableLiveData label = viewModel.altitudeLabel;
                    String altitudeTitle = ctx.getString(R.string.altitude);
                    AltitudeDatum datum = altitude.source;
                    // Datum ordinal 0 is labelled WGS84 and 1 is labelled MSL. Any other ordinal
                    // calls SwitchFactory.throwUnsupported and returns before the altitude value
                    // is set.
                    int ordinal = datum.ordinal();
                    String datumName;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            SwitchFactory.throwUnsupported();
                            return;
                        }
                        datumName = "MSL";
                    } else {
                        datumName = "WGS84";
                    }
                    label.setValue(altitudeTitle + " (" + datumName + ")");
                    MutableLiveData valueText = viewModel.altitudeText;
                    // The elevation uses the same unit system and NORMAL style as the heading.
                    valueText.setValue(DistanceFormatter.formatElevation(altitude.getAltitude(), viewModel.unitSystem).format(ctx, style));
                }
                return;
            }
            case 1: {
                ArrayList list = (ArrayList) object;
                HostFragment host = (HostFragment) data;
                FragmentActivity activity = (FragmentActivity) object2;
                // A non-empty list gets a new adapter with the host as click listener. An empty
                // list only makes emptyView visible (0 is View.VISIBLE) and leaves the
                // RecyclerView's adapter unchanged.
                if (!list.isEmpty()) {
                    RecyclerView recyclerView = host.recyclerView;
                    if (recyclerView == null) {
                        wn1.R0("recyclerView");
                        throw null;
                    }
                    HostListAdapter adapter = new HostListAdapter(activity, host.adapterMode, Objects.requireNonNull(host.getLayoutInflater()), list);
                    adapter.clickListener = host;
                    recyclerView.setAdapter(adapter);
                } else {
                    View emptyView = host.emptyView;
                    if (emptyView == null) {
                        wn1.R0("emptyView");
                        throw null;
                    }
                    emptyView.setVisibility(0);
                }
                ViewAnimator viewFlipper = host.viewFlipper;
                if (viewFlipper == null) {
                    wn1.R0("viewFlipper");
                    throw null;
                }
                // Both paths end on child 1 of the flipper, so the page switch happens for empty
                // and non-empty results alike.
                viewFlipper.setDisplayedChild(1);
                return;
            }
            case 2: {
                BaseMapActivity activity = (BaseMapActivity) object;
                Location location = (Location) data;
                AGeoPoint point = (AGeoPoint) object2;
                ActionModeController controller = activity.actionModeHelper;
                // Without an action mode controller the request is dropped. The start point is
                // built from the location and labelled with the my_location string.
                if (controller != null) {
                    ActionModeController.showRouteCalc(controller, ExportFileNames.pointFromLocation(location, activity.getString(R.string.my_location)), point);
                }
                return;
            }
            default: {
                // Show or hide the navigation instruction on the map
                BaseMapActivity activity = (BaseMapActivity) object;
                NavigationUpdateInfo info = (NavigationUpdateInfo) data;
                BaseMapActivity mapActivity = (BaseMapActivity) object2;
                ActionModeController controller = activity.actionModeHelper;
                if (controller != null) {
                    NavSupportFragment navFragment = controller.navSupsFragment;
                    if (navFragment == null) {
                        // The cached fragment reference can be null, so the fragment is then
                        // looked up by its tag, frag_nav_sups_on_map.
                        navFragment = (NavSupportFragment) controller.activity.getSupportFragmentManager().findFragmentByTag("frag_nav_sups_on_map");
                    }
                    if (navFragment != null) {
                        // The state is read before the instruction. updateNavigationState runs
                        // even when instructions are disabled.
                        NavigationState navigationState = info.state;
                        if (navFragment.instructionsEnabled) {
                            // Reading the instruction clears its pending flag.
                            DisplayedInstruction instruction = info.getInstruction();
                            if (instruction != null) {
                                String distanceText = instruction.distanceText;
                                // When distanceText is null or jz3.o0 returns true, tvDistNext is
                                // hidden with 8 (View.GONE). Otherwise the text is set and shown.
                                if (distanceText != null && !jz3.o0(distanceText)) {
                                    TextView tvDistNext = navFragment.tvDistNext;
                                    if (tvDistNext == null) {
                                        wn1.R0("tvDistNext");
                                        throw null;
                                    }
                                    tvDistNext.setText(distanceText);
                                    View tvDistNextView = navFragment.tvDistNext;
                                    if (tvDistNextView == null) {
                                        wn1.R0("tvDistNext");
                                        throw null;
                                    }
                                    tvDistNextView.setVisibility(0);
                                } else {
                                    View tvDistNextView = navFragment.tvDistNext;
                                    if (tvDistNextView == null) {
                                        wn1.R0("tvDistNext");
                                        throw null;
                                    }
                                    tvDistNextView.setVisibility(8);
                                }
                                RouteSignView routeSignView = navFragment.routeSignView;
                                if (routeSignView == null) {
                                    wn1.R0("routeSignView");
                                    throw null;
                                }
                                routeSignView.setTurnInstruction(instruction);
                                View container = navFragment.navInstructionsContainer;
                                if (container == null) {
                                    wn1.R0("navInstructionsContainer");
                                    throw null;
                                }
                                // The fade-in runs only when the container is not already visible,
                                // so repeated updates do not restart the animation.
                                if (container.getVisibility() != 0) {
                                    container.startAnimation(AnimationUtils.loadAnimation(mapActivity, R.anim.fade_in));
                                    container.setVisibility(0);
                                }
                            } else {
                                View container = navFragment.navInstructionsContainer;
                                if (container == null) {
                                    wn1.R0("navInstructionsContainer");
                                    throw null;
                                }
                                if (container.getVisibility() != 8) {
                                    // A container that is not on screen is hidden at once; a shown
                                    // one fades out instead.
                                    if (!container.isShown()) {
                                        container.setVisibility(8);
                                    } else {
                                        Object tag = container.getTag();
                                        // The inFadeOut tag keeps a second fade-out from starting
                                        // while the container is tagged.
                                        if (tag == null || !tag.equals("inFadeOut")) {
                                            container.setTag("inFadeOut");
                                            Animation animation = AnimationUtils.loadAnimation(mapActivity, R.anim.fade_out);
                                            animation.setAnimationListener(new FadeOutListener(container, 1));
                                            container.startAnimation(animation);
                                        }
                                    }
                                }
                            }
                        }
                        navFragment.updateNavigationState(mapActivity, navigationState);
                    }
                }
                return;
            }
        }

    }
}
