/*
 * Value holder that pairs a cached map entry with its layer info and an optional layer type, with
 * equality, hashing and a readable string form over all three fields.
 */
package unnamed;

import com.miberen.mapapp.manager.BulkDownloadManager;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayedCachedMapInfo {
    public final LayerInfo2 layerInfo;
    public final BulkDownloadManager.CachedMapInfo cachedMapInfo;
    public final String layerType;

    public DisplayedCachedMapInfo(BulkDownloadManager.CachedMapInfo cachedMapInfo, LayerInfo2 layerInfo, String layerType) {
        this.cachedMapInfo = cachedMapInfo;
        this.layerInfo = layerInfo;
        this.layerType = layerType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DisplayedCachedMapInfo) {
                DisplayedCachedMapInfo other = (DisplayedCachedMapInfo) obj;
                // cachedMapInfo is compared by reference, while layerInfo uses equals and
                // layerType a null-tolerant comparison; layerInfo must not be null here or in
                // hashCode.
                if (this.cachedMapInfo == other.cachedMapInfo) {
                    LayerInfo2 layerInfo = this.layerInfo;
                    LayerInfo2 otherLayerInfo = other.layerInfo;
                    if (!layerInfo.equals(otherLayerInfo) || !Intrinsics.areEqual(this.layerType, other.layerType)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a layerInfo hash of 2, a cachedMapInfo hash of 1 and a null layerType give (2 +
        // 1*31)*31 + 0 = 1023.
        int hashCode = (this.layerInfo.hashCode() + (this.cachedMapInfo.hashCode() * 31)) * 31;
        String type = this.layerType;
        return hashCode + (type == null ? 0 : type.hashCode());
    }

    @Override
    public final String toString() {
        // Produces text such as DisplayedCachedMapInfo(cachedMapInfo=..., layerInfo=...,
        // layerType=null), using each field's own toString.
        StringBuilder sb = new StringBuilder("DisplayedCachedMapInfo(cachedMapInfo=");
        sb.append(this.cachedMapInfo);
        sb.append(", layerInfo=");
        sb.append(this.layerInfo);
        sb.append(", layerType=");
        return sb.append(this.layerType).append(")").toString();
    }
}
