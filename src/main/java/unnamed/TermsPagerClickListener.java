/*
 * Handles two license dialog buttons, chosen by actionId, that switch ViewPager pages or accept
 * the license. Both paths read and set the fragment's consentGiven and consentRequested flags, so
 * the result of a click depends on earlier clicks of either button.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.miberen.germany.R;

public final class TermsPagerClickListener implements View.OnClickListener {
  public final int actionId;
  public final ViewPager viewPager;
  public final LicenseDialogFragment owner;

  public TermsPagerClickListener(LicenseDialogFragment licenseDialogFragment, ViewPager viewPager2, int actionId) {
    this.actionId = actionId;
    this.owner = licenseDialogFragment;
    this.viewPager = viewPager2;
  }

  @Override
  public final void onClick(View view) {
    int i = this.actionId;
    ViewPager viewPager2 = this.viewPager;
    LicenseDialogFragment licenseDialogFragment = this.owner;
    switch (i) {
      case 0:
        // With the consent tab shown and consent not yet requested, this click moves to page 2 and
        // sets consentGiven instead of accepting. A later click on the other action then accepts
        // at once.
        if (licenseDialogFragment.showEuAdsConsentTab && !licenseDialogFragment.consentRequested) {
          viewPager2.setCurrentItem(2);
          licenseDialogFragment.consentGiven = true;
          return;
        } else {
          licenseDialogFragment.acceptLicense();
          return;
        }
      default:
        licenseDialogFragment.consentRequested = true;
        if (licenseDialogFragment.consentGiven) {
          licenseDialogFragment.acceptLicense();
          return;
        }
        viewPager2.setCurrentItem(1);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(licenseDialogFragment.getContext(), R.string.please_agree_to_terms, 0).show();
        return;
    }
  }
}
