package com.miberen.mapapp.dlg;

import android.content.Intent;

/**
 * Interface being used to receive results from the
 * {@link ExpandableListViewDialogFragment}.
 */
public interface ExpandableListResultListener {

    /**
     * Called when several results from the ExpandableListViewDialogFragment have been
     * received.
     *
     * @param val array of RetValue
     */
    void onResultsReceived(ExpandableListViewDialogFragment.RetValue[] val);

    /**
     * Called when a result from the ExpandableListViewDialogFragment has been
     * received.
     *
     * @param requestCode the request code supplied on fragment creation
     * @param val         the RetValue from the ExpandableListViewDialogFragment
     * @param extraData   optional Intent with additional data from the user
     *                    selection or null
     */
    void onResultReceived(int requestCode, ExpandableListViewDialogFragment.RetValue val, Intent extraData);
}
