/*
 * PaintPropertySetter receives a numeric value and writes it into one style property of a shape.
 * Kind 0 sets stroke width, kind 1 sets opacity, and any other kind sets the fill alpha. Every
 * change ends by asking the fragment to apply the style changes.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintPropertySetter implements BooleanStateListener {
    public final int kind;
    public final ShapeObject value;

    public PaintPropertySetter(ShapeObject shapeObject, GdObjectPropertiesFragment gdObjectPropertiesFragment, int i) {
        this.kind = i;
        this.value = shapeObject;
        this.fragment = gdObjectPropertiesFragment;
    }

    public final GdObjectPropertiesFragment fragment;

    @Override
    public final void onStateChanged(Object obj, boolean z) {
        switch (this.kind) {
            case 0: {
                // obj must be a Number, or the cast throws. The boolean argument is not used by
                // any kind.
                float floatValue = ((Number) obj).floatValue();
                ((StrokeOverlay) this.value).setStrokeWidth(floatValue);
                this.fragment.applyStyleChanges();
                return;
            }
            case 1: {
                float floatValue2 = ((Number) obj).floatValue();
                ((StrokeOverlay) this.value).setOpacity(floatValue2);
                this.fragment.applyStyleChanges();
                return;
            }
            default: {
                float floatValue3 = ((Number) obj).floatValue();
                Paint paint = ((StyledShape) this.value).style.fillPaint;
                // A shape with no fill paint gets no alpha change, but the fragment refresh still
                // runs.
                if (paint != null) {
                    // The value is scaled from 0..1 to 0..255 and truncated. For example, 0.5
                    // gives 127, not 128.
                    paint.setAlpha((int) (floatValue3 * 255.0f));
                }
                this.fragment.applyStyleChanges();
                return;
            }
        }
    }
}
