package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.miberen.germany.R;

/**
 * Binds a search suggestion row: the term as it is, and the suggestion type (column sugType) as
 * the name of where the suggestion comes from.
 */
public final class SuggestionViewBinder implements SimpleCursorAdapter.ViewBinder {

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        if (columnIndex != cursor.getColumnIndexOrThrow("sugType")) {
            return false;
        }
        int label;
        switch (cursor.getInt(columnIndex)) {
            case 0:
                label = R.string.search_history;
                break;
            case 1:
                label = R.string.place_name;
                break;
            case 2:
                label = R.string.waypoint;
                break;
            case 3:
                label = R.string.track;
                break;
            case 4:
                label = R.string.route;
                break;
            default:
                label = R.string.online;
                break;
        }
        ((TextView) view).setText(label);
        return true;
    }
}
