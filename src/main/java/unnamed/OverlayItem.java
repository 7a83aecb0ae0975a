package unnamed;

/**
 * One entry of a layer or overlay menu: the layer it stands for (usually a LayerInfo2), whether it
 * is checked or selected, and the group entry it belongs to.
 */
public class OverlayItem {
    public final Object data;
    public boolean checked;
    public boolean selected;
    public OverlayItem parent;

    public OverlayItem(Object data) {
        this.data = data;
    }

    public final Object getItem() {
        return this.data;
    }
}
