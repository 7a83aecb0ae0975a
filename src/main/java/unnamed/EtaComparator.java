package unnamed;

import com.miberen.mapapp.CategorizedSearchResults;
import com.miberen.mapapp.search.SearchResult;

import java.util.Comparator;

/**
 * One comparator for several orderings; type selects which. 23 orders map overlays by index,
 * 29 ETA points by distance, nearest first; the item lists' sort chains use 12 (date, newest
 * first), 18 and 10 (name) as ListItemComparator orders them. The search orders its results by
 * distance (3) and its categories by relevance (2), nearest first; 25 orders road class or surface
 * entries by overall distance, longest first. 11 orders the federal state groups by name; 17 the
 * cached layers by their cache size, largest first.
 */
public final class EtaComparator implements Comparator<Object> {
    public final int type;

    public EtaComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.type) {
            case 23:
                return Integer.compare(((MapOverlay) a).index, ((MapOverlay) b).index);
            case 12:
                return new ListItemComparator(4).compare(a, b);
            case 10:
            case 18:
                return new ListItemComparator(5).compare(a, b);
            case 29:
                return Float.compare(((EtaItem) a).distance, ((EtaItem) b).distance);
            case 3:
                return Float.compare(((SearchResult) a).distance, ((SearchResult) b).distance);
            case 2:
                return Float.compare(((CategorizedSearchResults) a).relevance, ((CategorizedSearchResults) b).relevance);
            case 11:
                return ((StateLayerGroup) a).name.compareTo(((StateLayerGroup) b).name);
            case 17:
                return Long.compare(((LayerInfoAndCacheDataSize) b).getSizeBytes().getLongValue(), ((LayerInfoAndCacheDataSize) a).getSizeBytes().getLongValue());
            case 25:
                return Double.compare(((DistanceSource) b).getOverallDistance(), ((DistanceSource) a).getOverallDistance());
            default:
                throw new UnsupportedOperationException("EtaComparator type " + this.type);
        }
    }
}
