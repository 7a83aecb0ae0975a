/*
 * Handles UI callbacks for a CalcRouteOnMapFragment, changing that fragment's views, bottom sheet
 * and child fragments through its fields. The mode fixed at construction decides what a section
 * toggle does. For the surface and road-class sections, opening one collapses the other and
 * removes its fragment before adding its own legend fragment, and closing pops that fragment by
 * tag; any other mode shows or hides the route instructions. A deselection reloads the route
 * through the fragment's view model, and elevation data fills the profile text views. Each view
 * field read must already be set, or an uninitialized-property exception is thrown.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandableSectionListener implements ExpandListener, BooleanStateListener, ElevationProfileListener {
    /**
     * Host screen whose fields and fragment manager the callbacks read and change.
     */
    public final CalcRouteOnMapFragment fragment;
    // 0: surface section, 1: road classes section, otherwise: route instructions
    public final int mode;

    /**
     * One instance serves one section for its whole life, since both fields are final.
     */
    public ExpandableSectionListener(CalcRouteOnMapFragment fragment2, int callbackMode) {
        this.mode = callbackMode;
        this.fragment = fragment2;
    }

    @Override
    public void onSectionToggled(boolean nowExpanded) {
        int i = this.mode;
        CalcRouteOnMapFragment fragment2 = this.fragment;
        switch (i) {
            case 0:
                if (nowExpanded) {
                    // Both legend cases use the host's parent fragment manager, so the tag lookup
                    // here finds the road-class fragment that case 1 added.
                    FragmentManager fm = fragment2.getParentFragmentManager();
                    ExpandableTitledLinearLayout expandableTitledLinearLayout = fragment2.expandableRoadClassesView;
                    if (expandableTitledLinearLayout == null) {
                        // A missing view field is reported by name through Intrinsics.throwUninitializedPropertyAccessException, then an
                        // exception is thrown.
                        Intrinsics.throwUninitializedPropertyAccessException("expandableRoadClassesTitleView");
                        throw null;
                    }
                    // If the road-class section is open, it is collapsed and its fragment removed
                    // first, so the two legends are not left open together; with no fragment under
                    // that tag only the view collapses.
                    if (expandableTitledLinearLayout.getExpanded()) {
                        ExpandableTitledLinearLayout expandableTitledLinearLayout2 = fragment2.expandableRoadClassesView;
                        if (expandableTitledLinearLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expandableRoadClassesTitleView");
                            throw null;
                        }
                        expandableTitledLinearLayout2.setExpanded(false);
                        Fragment fragment = fm.findFragmentByTag("frag_road_classes");
                        if (fragment != null) {
                            PathBuilderHelpers.removeFragment(fm, fragment);
                        }
                    }
                    // A new SurfaceColorViewModel fragment fades into the expandable_surface
                    // container under tag frag_surface, the same tag the closing branch pops.
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    ft.add(R.id.expandable_surface, new SurfaceColorViewModel(), "frag_surface");
                    ft.commit();
                } else {
                    fragment2.popFragmentByTag("frag_surface");
                }
                break;
            case 1:
                // Same steps as case 0 with the roles swapped: an open surface section is closed
                // and its fragment removed before the road-class fragment goes into
                // expandable_road_classes.
                if (nowExpanded) {
                    FragmentManager fm2 = fragment2.getParentFragmentManager();
                    ExpandableTitledLinearLayout expandableTitledLinearLayout3 = fragment2.expandableSurfaceView;
                    if (expandableTitledLinearLayout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("expandableSurfaceTitleView");
                        throw null;
                    }
                    if (expandableTitledLinearLayout3.getExpanded()) {
                        ExpandableTitledLinearLayout expandableTitledLinearLayout4 = fragment2.expandableSurfaceView;
                        if (expandableTitledLinearLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expandableSurfaceTitleView");
                            throw null;
                        }
                        expandableTitledLinearLayout4.setExpanded(false);
                        Fragment fragment3 = fm2.findFragmentByTag("frag_surface");
                        if (fragment3 != null) {
                            PathBuilderHelpers.removeFragment(fm2, fragment3);
                        }
                    }
                    FragmentTransaction fragmentTransaction = fragment2.getParentFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    fragmentTransaction.add(R.id.expandable_road_classes, new HighwayColorViewModel(), "frag_road_classes");
                    fragmentTransaction.commit();
                } else {
                    fragment2.popFragmentByTag("frag_road_classes");
                }
                break;
            default:
                // Every mode other than 0 and 1 controls the route instructions: opening slides
                // the instructions fragment up from the bottom, and closing calls
                // hideInstructions.
                if (nowExpanded) {
                    FragmentTransaction ft2 = fragment2.getParentFragmentManager().beginTransaction();
                    ft2.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    // Instructions are added over the main layout. The bottom sheet is then
                    // collapsed.
                    ft2.add(R.id.mainlayout, new InstructionsFragment(), "frag_instr");
                    ft2.commit();
                    // The return skips hideInstructions; if bottomSheetBehavior is unset, the
                    // exception comes after the instructions fragment was already committed.
                    BottomSheetBehavior bottomSheetBehavior = fragment2.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                        throw null;
                    }
                }
                fragment2.hideInstructions();
                break;
        }
    }

    /**
     * Resets need no action in any mode.
     */
    @Override
    public void onReset() {
    }

    /**
     * Only a deselection does work: it asks the host's view model to load the route with the
     * host's context, and requireContext throws if the host has no context.
     */
    @Override
    public void onStateChanged(Object forValue, boolean isSelected) {
        ((Number) forValue).floatValue();
        if (!isSelected) {
            CalcRouteOnMapFragment fragment2 = this.fragment;
            fragment2.getViewModel().getClass();
            RouteProviderViewModel vm = fragment2.getViewModel();
            vm.loadRoute(fragment2.requireContext());
        }
    }

    /**
     * Writes the profile view's XY scale string and the min, max, gain and loss values, each
     * formatted through DistanceFormatter.formatElevation with the host's emptyState and
     * FormatStyle2.NORMAL.
     */
    @Override
    public void onData(ElevationData stats) {
        CalcRouteOnMapFragment fragment2 = this.fragment;
        DistanceValue emptyState = fragment2.emptyState;
        Context context = fragment2.getContext();
        // A host without a context is detached, so the data is dropped without touching any view.
        if (context == null) {
            return;
        }
        TextView scaleView = fragment2.elevXyScaleView;
        if (scaleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvElevViewXYScale");
            throw null;
        }
        ElevationProfileView elevationProfileView = fragment2.elevationProfileView;
        if (elevationProfileView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("elevView");
            throw null;
        }
        scaleView.setText(elevationProfileView.getXyScaleString());
        String gainText = DistanceFormatter.formatElevation(stats.gain, emptyState).format(context, FormatStyle2.NORMAL);
        String lossText = DistanceFormatter.formatElevation(stats.loss, emptyState).format(context, FormatStyle2.NORMAL);
        // Views are set one at a time, so an unset view field throws after the views earlier in
        // this order have already been updated.
        TextView minView = fragment2.elevMinView;
        if (minView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvElevMin");
            throw null;
        }
        minView.setText(DistanceFormatter.formatElevation(stats.minElevation, emptyState).format(context, FormatStyle2.NORMAL));
        TextView maxView = fragment2.elevMaxView;
        if (maxView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvElevMax");
            throw null;
        }
        maxView.setText(DistanceFormatter.formatElevation(stats.maxElevation, emptyState).format(context, FormatStyle2.NORMAL));
        TextView gainView = fragment2.elevGainView;
        if (gainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvElevGain");
            throw null;
        }
        gainView.setText(gainText);
        TextView lossView = fragment2.elevLossView;
        if (lossView != null) {
            lossView.setText(lossText);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvElevLoss");
            throw null;
        }
    }
}
