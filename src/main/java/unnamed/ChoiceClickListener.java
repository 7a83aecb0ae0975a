/*
 * Handles a button in the layer selection dialog: choice 0 tells the dialog's map fragment to run
 * its primary choice, any other value its secondary one.
 */
package unnamed;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final LayerSelectionDialog dialog;

    public ChoiceClickListener(LayerSelectionDialog dialog, int choice) {
        this.choice = choice;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choice) {
            case 0:
                // A null host is skipped, but the dialog is dismissed in both branches, so every
                // click closes it.
                ListHost h = this.dialog.mapFragment;
                if (h != null) {
                    h.onPrimaryChoice();
                }
                this.dialog.dismiss();
                break;
            default:
                ListHost h2 = this.dialog.mapFragment;
                if (h2 != null) {
                    h2.onSecondaryChoice();
                }
                this.dialog.dismiss();
                break;
        }
    }
}
