/*
 * Handles clicks on the map screen's control buttons, choosing the action by the code given at
 * construction. Each code acts on the BaseMapActivity: dialogs, over-zoom reset, location
 * following, the drawer, the overlay-opacity panel, the north-up button or the trip master.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import com.miberen.germany.R;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.mapapp.view.WideSeekbar;

public final class ControlClickListener2 implements View.OnClickListener {

    public final BaseMapActivity activity;
    /**
     * Codes 0 to 8 select a case in onClick; any other value opens the trip master.
     */
    public final int action;

    public ControlClickListener2(BaseMapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                activity.showZoomScaleDialog();
                break;
            }
            case 1: {
                SharedPreferences prefs = activity.getSharedPreferences("dlg_cb", Context.MODE_PRIVATE);
                prefs.getClass();
                // The hint shows while "overzoom_tv_hint" in the "dlg_cb" preferences is true,
                // which is also the default. Once that value is false, the click resets the
                // over-zoom factor instead.
                boolean showNote = prefs.getBoolean("overzoom_tv_hint", true);

                if (showNote) {
                    DoNotShowAgainDialog dlg = new DoNotShowAgainDialog();
                    Bundle extras = new Bundle();
                    extras.putString("title", activity.getString(R.string.overzoom_active));
                    extras.putString("msg", activity.getString(R.string.overzoom_note));
                    extras.putString("pref_key", "overzoom_tv_hint");
                    dlg.setArguments(extras);
                    DialogUtils.showDialog(activity, dlg, "dialog");
                } else {
                    activity.getMapView().resetOverZoomFactor();
                }
                return;
            }
            case 2: {
                // Without a bound tracking service, the click goes through the location permission
                // check and start; once bound, it only turns on location following.
                if (!activity.isTrackingBound) {
                    LocationUtils.checkLocationPermissionAndStart(activity, activity.trackingBinder);
                } else {
                    activity.setFollowLocation(true);
                }
                break;
            }
            case 3: {
                View view1 = activity.attributionContainer;
                // The drawer opens only while the attribution is showing.
                if (view1.getVisibility() == View.VISIBLE) {
                    activity.getDrawerLayout().openDrawer(Gravity.RIGHT);
                }
                break;
            }
            case 4: {
                ViewAnimator viewAnimator = activity.viewSwitcher;
                // Toggles between children 0 and 1: for example, 0 becomes 1 and 1 becomes 0.
                int nextChild = viewAnimator.getDisplayedChild() == 0 ? 1 : 0;
                viewAnimator.setDisplayedChild(nextChild);

                // When panel 1 is now shown, the seekbar is synced to the tiled overlay's current
                // opacity. The value mapper is cast to OpacityValueMapper.
                if (activity.viewSwitcher.getDisplayedChild() == 1) {
                    TiledMapLayer tml = activity.getMapView().getTiledOverlay();
                    if (tml != null) {
                        WideSeekbar wideSeekbar = activity.overlayOpacitySeekbar;
                        WideSeekbar.ValueMapper valueMapper = wideSeekbar.getValueMapper();
                        ((OpacityValueMapper) valueMapper).setValue(tml.getOpacity());
                    }

                    activity.updateOverlayOpacity();
                    activity.getMapView().postInvalidate();
                }
                break;
            }
            case 5: {
                // Always returns to child 0 and shows the map settings again, unlike case 4, which
                // toggles.
                activity.viewSwitcher.setDisplayedChild(0);

                if (activity.mapSettings != null) {
                    activity.mapSettings.setVisible(true);
                }

                activity.getMapView().postInvalidate();
                return;
            }
            case 6: {
                try {
                    // keeps the RemoteException handler valid for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    TrackingBinder binder = activity.trackingBinder;
                    // With no binder, or when none of the bits in mask 7808 are set in the service
                    // state, the click resets the rotation to 0 and fades out the north-up button.
                    if (binder == null || (binder.service.getState() & 7808) <= 0) {
                        activity.getMapView().setMapRotation(0.0f, true, true);
                        activity.getMapView().postInvalidate();

                        View view = activity.northUpButton;
                        // An off-screen button is hidden at once. The "inFadeOut"
                        // tag keeps a second click from restarting a running fade.
                        if (view.getVisibility() != View.GONE) {
                            if (!view.isShown()) {
                                view.setVisibility(View.GONE);
                            } else {
                                Object tag = view.getTag();
                                if (tag == null || !tag.equals("inFadeOut")) {
                                    view.setTag("inFadeOut");
                                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                                    anim.setAnimationListener(new FadeOutListener(view, 1));
                                    view.startAnimation(anim);
                                }
                            }
                        }
                        return;
                    }
                    // Otherwise the lock flag is flipped, but setNorthUpMode receives the value
                    // from before the flip. The rotation is reset only when the lock is now off.
                    boolean northUpLocked = activity.northUpLocked;
                    activity.northUpLocked = !northUpLocked;
                    NorthUpButton northUpButton = activity.northUpButton;
                    northUpButton.setNorthUpMode(northUpLocked);
                    if (!activity.northUpLocked) {
                        activity.getMapView().setMapRotation(0.0f, true, true);
                        activity.getMapView().postInvalidate();
                    }
                    return;
                } catch (RemoteException e) {
                    int level = Constants.logLevel;
                    return;
                }
            }
            case 7: {
                activity.getDrawerLayout().openDrawer(Gravity.RIGHT);
                return;
            }
            // Uses the "overzoom_hint" key rather than "overzoom_tv_hint" and clears
            // overzoomHintShown after opening the dialog.
            case 8: {
                DoNotShowAgainDialog dlg = new DoNotShowAgainDialog();
                Bundle extras = new Bundle();
                extras.putString("title", activity.getString(R.string.overzoom));
                extras.putString("msg", activity.getString(R.string.overzoom_note));
                extras.putString("pref_key", "overzoom_hint");
                dlg.setArguments(extras);
                DialogUtils.showDialog(activity, dlg, "dialog");
                activity.overzoomHintShown = false;
                break;
            }
            default: {
                activity.openTripMaster();
                break;
            }
        }
    }
}
