/*
 * Defers a call on a TextForegroundStyle: invoke calls TextForegroundStyle.b with the stored style
 * when index is 0 and TextForegroundStyle.a for any other index.
 */
package unnamed;

import androidx.compose.ui.text.style.TextForegroundStyle;

public final class StyleColorSupplier implements ComposeNodeFactory {
    public final int index;
    public final TextForegroundStyle style;

    /**
     * index is fixed here, so an instance always takes the same branch.
     */
    public StyleColorSupplier(TextForegroundStyle textForegroundStyle, int i) {
        this.index = i;
        this.style = textForegroundStyle;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        int i = this.index;
        TextForegroundStyle textForegroundStyle = this.style;
        switch (i) {
            case 0:
                return TextForegroundStyle.b(textForegroundStyle);
            default:
                return TextForegroundStyle.a(textForegroundStyle);
        }
    }
}
