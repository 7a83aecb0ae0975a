/*
 * View holder for a group header row; it looks up the tvGroup TextView once at construction so
 * binding can set its text directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.germany.R;

public final class GroupViewHolder extends BaseViewHolder {

    public final TextView groupLabel;

    public GroupViewHolder(View view) {
        super(view);
        View groupView = view.findViewById(R.id.tvGroup);
        this.groupLabel = (TextView) groupView;
    }
}
