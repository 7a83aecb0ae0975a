/*
 * getLabel returns the localized details string for every instance; it does not read the stored
 * name.
 */
package unnamed;

import android.content.Context;

import com.miberen.germany.R;

public final class DetailsTitle extends FragmentProvider {

    public final String name;

    public DetailsTitle(String name) {
        this.name = name;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.details);
    }
}
