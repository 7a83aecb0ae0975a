/*
 * Function0 that applies one of two ScrollableNode calls to the stored node and returns the
 * result, chosen by id: 0 calls ScrollableNode.e, any other value calls ScrollableNode.b.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.jvm.functions.Function0;

public final class ScrollableLambda implements Function0 {
    public final int id;
    public final ScrollableNode node;

    public ScrollableLambda(ScrollableNode scrollableNode, int i) {
        this.id = i;
        this.node = scrollableNode;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        ScrollableNode scrollableNode = this.node;
        switch (i) {
            case 0:
                return ScrollableNode.e(scrollableNode);
            default:
                return ScrollableNode.b(scrollableNode);
        }
    }
}
