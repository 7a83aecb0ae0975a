package unnamed;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.CollectionsKt;

/**
 * Node in a tree of sub-bboxes with additional lists of points to display.
 */
public final class PointBucketTree {
    public final PointBucketTree parent;
    public final boolean hasOverview;
    public final ArrayList detailPoints;
    public final ArrayList localPoints;
    public final ArrayList cityPoints;
    public final ArrayList regionPoints;
    public final ArrayList coarsePoints;
    public BBox84 bbox;
    public boolean completed;
    public boolean loadStarted;
    public AGeoPoint firstPoint;
    public AGeoPoint lastPoint;

    /**
     * public constructor.
     *
     * @param parent node whose points are prepended to the lists of this node
     * @param hasOverview if set, the detail list is never returned by {@link #listForZoom(float, int)}
     */
    public PointBucketTree(PointBucketTree parent, boolean hasOverview) {
        super();
        this.parent = parent;
        this.hasOverview = hasOverview;
        detailPoints = new ArrayList();
        localPoints = new ArrayList();
        cityPoints = new ArrayList();
        regionPoints = new ArrayList();
        coarsePoints = new ArrayList();
    }

    /**
     * public constructor.
     */
    public PointBucketTree() {
        this(null, false);
    }

    /**
     * Each zoom list is simplified from the next finer list, with a tolerance ten times larger
     * each step: 10, 100, 1000, 10000. localPoints comes from the raw points.
     */
    public static final void applyPoints(PointBucketTree bucketTree, ArrayList points) {
        bucketTree.bbox = BoundingBoxKt.fromPoints(points);
        DelegateHolder delegateHolder = new DelegateHolder(12, new VectorOps(3), new AGeoPoint(0.0, 0.0));
        ArrayList localList = bucketTree.localPoints;
        localList.clear();
        localList.addAll(delegateHolder.simplify(points, 10.0f));
        ArrayList cityList = bucketTree.cityPoints;
        cityList.clear();
        cityList.addAll(delegateHolder.simplify(localList, 100.0f));
        ArrayList regionList = bucketTree.regionPoints;
        regionList.clear();
        regionList.addAll(delegateHolder.simplify(cityList, 1000.0f));
        ArrayList coarseList = bucketTree.coarsePoints;
        coarseList.clear();
        coarseList.addAll(delegateHolder.simplify(regionList, 10000.0f));
        // The parent's lists are inserted in front, so each list holds the ancestors' points first
        // and this node's own points after them.
        PointBucketTree bucketTree2 = bucketTree.parent;
        if (bucketTree2 != null) {
            bucketTree.detailPoints.addAll(0, bucketTree2.detailPoints);
            localList.addAll(0, bucketTree2.localPoints);
            cityList.addAll(0, bucketTree2.cityPoints);
            regionList.addAll(0, bucketTree2.regionPoints);
            coarseList.addAll(0, bucketTree2.coarsePoints);
            BBox84 bBox84 = bucketTree.bbox;
            // The parent's bbox is merged only when this node's own bbox is non-null.
            if (bBox84 != null) {
                bBox84.expandToInclude(bucketTree2.bbox);
            }
        }
        // On empty input, firstPoint and lastPoint keep whatever values they had before.
        if (points.size() > 0) {
            bucketTree.firstPoint = (AGeoPoint) CollectionsKt.first(points);
            bucketTree.lastPoint = (AGeoPoint) CollectionsKt.last(points);
        }
    }

    /**
     * Get the list of points suitable for the current zoom level.
     *
     * @param fractionalZoom only some zoom levels have collapsed/overview lists of points
     * @param initialZoom    integral zoom level
     * @return the list of associated points stored in this class
     * @see #startLoad(List, PointBucketTreeListener)
     */
    public final ArrayList listForZoom(float fractionalZoom, int initialZoom) {
        // The fraction is rounded up. For example, initialZoom 11 with fractionalZoom 0.3 gives
        // 12, so the local list is used instead of the city list.
        int zoom = initialZoom + (int) Math.ceil(fractionalZoom);
        // Bands: below 6 coarse, 6 to 8 region, 9 to 11 city, 12 to 16 local, and 17 and above
        // detail unless hasOverview is set.
        if (zoom < 6) {
            return this.coarsePoints;
        }
        if (zoom < 9) {
            return this.regionPoints;
        }
        if (zoom < 12) {
            return this.cityPoints;
        }
        if (!this.hasOverview && zoom >= 17) {
            return this.detailPoints;
        }
        return this.localPoints;
    }

    /**
     * Starts loading the points in the background unless a load was already started.
     *
     * @param points      cache for fetched points
     * @param pointSource to fetch all associated points
     */
    public final void startLoad(List points, PointBucketTreeListener pointSource) {
        // This method never resets loadStarted, so through it a node loads at most once.
        if (this.loadStarted) {
            return;
        }
        // completed is cleared before the background job is launched.
        this.completed = false;
        this.loadStarted = true;
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(this, points, pointSource, null, 22));
    }
}
