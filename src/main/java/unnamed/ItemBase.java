package unnamed;

import com.miberen.mapapp.model.BBox84;

/**
 * The information read from a map source (file or archive) and the outcome of reading it.
 */
public abstract class ItemBase {
    public CheckResult status = CheckResult.Ok;

    public CheckResult validate() {
        return this.status;
    }

    public abstract int getCount();

    public String getLabel() {
        return null;
    }

    public int getMaxZoom() {
        return -1;
    }

    public int getMinZoom() {
        return -1;
    }

    public String getName() {
        return null;
    }

    public abstract ItemSource getSource();

    public abstract BBox84 getBounds();
}
