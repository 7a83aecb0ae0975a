/*
 * Looks up the four text views of a storage row once by id, so callers can fill in label, free
 * space, path and note without repeating findViewById. An id missing from the view leaves its
 * field null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.germany.R;

public final class StorageInfoViewHolder {
    public final TextView freeSpaceView;
    public final TextView labelView;
    public final TextView noteView;
    public final TextView pathView;

    public StorageInfoViewHolder(View view) {
        View label = view.findViewById(R.id.tv_label);
        this.labelView = (TextView) label;
        View freeSpace = view.findViewById(R.id.tv_free_space);
        this.freeSpaceView = (TextView) freeSpace;
        View path = view.findViewById(R.id.tv_path);
        this.pathView = (TextView) path;
        View note = view.findViewById(R.id.tv_note);
        this.noteView = (TextView) note;
    }
}
