/*
 * A click handler with two actions for a WMS server selection dialog. Action 0 switches the
 * dialog's view switcher back to its first child. Any other action copies the selected service URL
 * into the caps input field of the add-WMS-layer wizard when the wizard's first page is showing,
 * then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.wizard.AddWMSLayerFragmentActivity2;

import kotlin.jvm.internal.Intrinsics;

public final class WmsLayerClickListener
implements View.OnClickListener {
    public final int action;
    public final WmsServerSelectionDialog dialogFragment;

    public WmsLayerClickListener(WmsServerSelectionDialog fragment, int action) {
        this.action = action;
        this.dialogFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                // Copy the selected service URL into the caps input page of the wizard
                WmsLayerInfo wmli = this.dialogFragment.selectedService;
                String url = wmli == null ? null : wmli.url;
                // Without a selected service or URL, the click does nothing and the dialog stays
                // open.
                if (url == null) {
                    return;
                }
                FragmentActivity activity = this.dialogFragment.getActivity();
                if (activity != null) {
                    // A null activity, or any activity other than the wizard, returns without
                    // dismissing the dialog.
                    if (!(activity instanceof AddWMSLayerFragmentActivity2)) return;
                    AddWMSLayerFragmentActivity2 wizardActivity = (AddWMSLayerFragmentActivity2)activity;
                    WizardFragment wzf = wizardActivity.frag;
                    if (wzf == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("frag");
                        throw null;
                    }
                    int position = wzf.getViewPager().getCurrentItem();
                    // Only page 0 is cast to WmsCapsInputFragment. On other pages the URL is
                    // dropped, but the dialog is still dismissed.
                    if (position == 0) {
                        BaseTileMapFragment btmf = wzf.getPage(position);
                        WmsCapsInputFragment wcif = (WmsCapsInputFragment)btmf;
                        wcif.getEtCaps().setText((CharSequence)url);
                    }
                    Dialog dialog = this.dialogFragment.getDialog();
                    if (dialog == null) return;
                    {
                        dialog.dismiss();
                        return;
                    }
                }
                return;
            }
            case 0:
        }
        ViewAnimator va = this.dialogFragment.viewSwitcher;
        if (va != null) {
            va.setDisplayedChild(0);
            return;
        }
        // A null viewSwitcher raises Kotlin's uninitialized-property error instead of failing
        // silently.
        Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
        throw null;
    }
}
