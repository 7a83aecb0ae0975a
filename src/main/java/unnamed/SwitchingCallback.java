/*
 * Bundles the captured arguments of one of four drawing or text callbacks in a single object. The
 * kind chosen at construction decides how invoke casts its argument and the stored fields, and
 * which library function receives them along with the long value.
 */
package unnamed;

import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

public final class SwitchingCallback implements SingleArgFunction {
    public final Object first;
    public final Object second;
    public final long value;
    public final Object third;
    public final int kind;

    // 0: Rect, CacheRef, ColorFilter
    // 1: float[], ElevationStats, ParagraphProvider
    // 2: PullRefreshState, State, Path
    // other: FloatProducer, State, Path

    public SwitchingCallback(Object p1, Object p2, long p3, Object p4, int kind) {
        this.kind = kind;
        this.first = p1;
        this.second = p2;
        this.value = p3;
        this.third = p4;
    }

    /**
     * Shortcut for kind 1 that takes the long first; it lands in value just as in the general
     * constructor.
     */
    public SwitchingCallback(long p1, float[] p2, ElevationStats p3, ParagraphProvider p4) {
        this.kind = 1;
        this.value = p1;
        this.first = p2;
        this.second = p3;
        this.third = p4;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        ParagraphInfo pi;
        ContentDrawScope cds;
        DrawScope ds;
        // Any kind other than 0, 1 or 2 takes the default branch, so the general constructor maps
        // every unknown kind to the pull-to-refresh drawing.
        switch(this.kind) {
            case 0:
                cds = (ContentDrawScope)obj;
                // Each cast fails with ClassCastException if the fields or the argument do not
                // match the kind given at construction.
                result = BorderModifierNode.c((Rect)this.first, (CacheRef)this.second, this.value, (ColorFilter)this.third, cds);
                break;
            case 1:
                pi = (ParagraphInfo)obj;
                result = MultiParagraph.b(this.value, (float[])this.first, (ElevationStats)this.second, (ParagraphProvider)this.third, pi);
                break;
            case 2:
                ds = (DrawScope)obj;
                result = PullRefreshIndicatorKt.c((PullRefreshState)this.first, (State)this.second, this.value, (Path)this.third, ds);
                break;
            default:
                ds = (DrawScope)obj;
                result = PullToRefreshKt.f((FloatProducer)this.first, (State)this.second, this.value, (Path)this.third, ds);
                break;
        }

        // The forwarded function's return value is handed back unchanged.
        return result;
    }
}
