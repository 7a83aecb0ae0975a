/*
 * Adapts one of three static CoreTextFieldSemanticsModifierNode methods into a one-argument
 * function bound to a single node, chosen by kind. Kind 0 passes FillableData, kind 1 passes a
 * List and any other kind passes an AnnotatedString. The boolean that the chosen method returns is
 * boxed to fit the generic invoke.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

public final class SemanticsActionHandler implements UnaryFunction {
    public final int kind;
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsActionHandler(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, int kind) {
        this.kind = kind;
        this.node = coreTextFieldSemanticsModifierNode;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.e(this.node, (FillableData) obj));
            case 1:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.l(this.node, (List) obj));
            default:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.d(this.node, (AnnotatedString) obj));
        }
    }
}
