/*
 * Base that holds an activity, with a label lookup that returns null unless overridden.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public abstract class FragmentProvider {
    public FragmentActivity activity;

    public String getLabel(Context ctx) {
        return null;
    }
}
