/*
 * Result of parsing layer capabilities: the caps info, the layers supporting 3857, and an error
 * message that the constructor derives when none is given. equals and hashCode cover all three
 * fields.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ParseResult {
    public final LayerConfig capsInfo;
    public final ArrayList layerSupporting3857;
    public String errMsg;

    public ParseResult(LayerConfig layerConfig, ArrayList arrayList, String errorMessage) {
        this.capsInfo = layerConfig;
        this.layerSupporting3857 = arrayList;
        this.errMsg = errorMessage;
        // A given message is kept as is. Otherwise both checks run and the later one wins, so null
        // caps with an empty list ends with "No layers supporting 3857". The list must be non-null
        // here, and always for equals and hashCode.
        if (errorMessage == null) {
            boolean bl;
            if (this.capsInfo == null) {
                this.errMsg = "No caps";
            }
            if (bl = this.layerSupporting3857.isEmpty()) {
                this.errMsg = "No layers supporting 3857";
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ParseResult)) {
            return false;
        }
        ParseResult parseResult = (ParseResult)object;
        if (!Intrinsics.areEqual(this.capsInfo, parseResult.capsInfo)) {
            return false;
        }
        if (!this.layerSupporting3857.equals(parseResult.layerSupporting3857)) {
            return false;
        }
        return Intrinsics.areEqual(this.errMsg, parseResult.errMsg);
    }

    @Override
    public final int hashCode() {
        int n;
        LayerConfig layerConfig = this.capsInfo;
        int n2 = n = (layerConfig == null ? 0 : layerConfig.hashCode()) * 31;
        // The hash combines as (caps hash * 31 + list hash) * 31 + message hash, with null caps or
        // a null message counting as 0.
        n2 = (n + this.layerSupporting3857.hashCode()) * 31;
        n = this.errMsg == null ? 0 : this.errMsg.hashCode();
        return n2 + n;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder().append("ParseResult(capsInfo=").append(this.capsInfo).append(", layerSupporting3857=").append(this.layerSupporting3857).append(", errMsg=");
        return stringBuilder.append(this.errMsg).append(")").toString();
    }
}
