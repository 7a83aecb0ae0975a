package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The composite key hash step of emitting a layout node.
 */
public final class CompositeKeySupport {
    private CompositeKeySupport() {
    }

    /**
     * Sets the key hash on the node when it is new or the hash changed, and returns the setter
     * for the node's modifier, which is set next.
     */
    public static Function2<ComposeUiNode, Modifier, Unit> updateKeyHash(ComposeUiNode.Companion node, Composer composer, int keyHash, Composer hashComposer) {
        if (hashComposer.getInserting() || !Intrinsics.areEqual(hashComposer.rememberedValue(), keyHash)) {
            hashComposer.updateRememberedValue(keyHash);
            hashComposer.apply(keyHash, node.getSetCompositeKeyHash());
        }
        return node.getSetModifier();
    }
}
