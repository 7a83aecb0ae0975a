/*
 * Runnable that carries six untyped arguments whose meaning depends on kind. For kind 0 it runs a
 * search provider's query for a context, text, bounding box and location. It then merges the
 * results into a list that may be shared, adding each result only if no equal one is already
 * there.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Argument order must match the casts in run for the chosen kind. The last object argument is
     * stored in sixth.
     */
    public TaskRunnable(Object first, Object second, Object third, Object fourth, Object fifth, Object any, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = any;
    }

    @Override
    public final void run() {
        // A kind whose arguments do not fit these casts fails with ClassCastException only when
        // run is called.
        switch (this.kind) {
            case 0:
                SearchProvider p = (SearchProvider) this.first;
                Context ctx = (Context) this.second;
                String query = (String) this.third;
                BBox84 bbox8 = (BBox84) this.fourth;
                Location loc = (Location) this.fifth;
                ArrayList resultList = (ArrayList) this.sixth;

                List<SearchResult> l = p.search(ctx, query, bbox8, loc);
                // A null or empty result leaves the list unchanged.
                if (l != null && l.size() > 0) {
                    for (SearchResult sr : l) {
                        // Locking on the list itself lets other holders of the same list
                        // coordinate with these adds. The contains check and the add share one
                        // block, so a result equal to one already present is skipped; two
                        // providers returning equal results add it once.
                        synchronized (resultList) {
                            if (!resultList.contains(sr)) {
                                resultList.add(sr);
                            }
                        }
                    }
                }
                break;
            default:
                TextStyle style = (TextStyle) this.first;
                LayoutDirection layoutDirection = (LayoutDirection) this.second;
                List list = (List) this.third;
                AnnotatedString text = (AnnotatedString) this.fourth;
                Density density = (Density) this.fifth;
                FontFamily.Resolver painterBuilder = (FontFamily.Resolver) this.sixth;

                break;
        }
    }
}
