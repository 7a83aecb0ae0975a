/*
 * Captures content and key so that a later invoke with a Composer and an Integer change hint
 * forwards them to ReportDrawnKt.g for kind 0, or to ReportDrawnKt.b for any other kind.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.runtime.Composer;

public final class ReportDrawnLambda implements Invokable2 {

    public final int kind;
    public final ReportCallback content;
    public final int key;

    /**
     * Arguments arrive as key, kind, content, not in field order.
     */
    public ReportDrawnLambda(int key, int kind, ReportCallback content) {
        this.kind = kind;
        this.content = content;
        this.key = key;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        int changeHint = ((Integer) p2).intValue();
        switch (kind) {
            case 0:
                return ReportDrawnKt.g(content, key, composer, changeHint);
            default:
                return ReportDrawnKt.b(content, key, composer, changeHint);
        }
    }
}
