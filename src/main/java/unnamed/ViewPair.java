/*
 * ViewPair is a mutable holder for two TextView references, and both are null until assigned.
 */
package unnamed;

import android.widget.TextView;

public final class ViewPair {
    public TextView firstView;
    public TextView secondView;
}
