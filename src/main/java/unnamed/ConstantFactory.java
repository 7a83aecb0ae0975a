package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Makes the first value of a lazy, chosen by kind: 21 the paint of a tile's error frame and text
 * (TileDrawer; the text is centred on the tile), 22 the list of extra overlay layers a new tile
 * drawer gets (TiledLayerCache; it stays empty).
 */
public final class ConstantFactory implements Function0 {
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 21: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextAlign(Paint.Align.CENTER);
                return paint;
            }
            default:
                return new ArrayList();
        }
    }
}
