/*
 * Result that can absorb other results: merge adds a child and recomputes this result's status and
 * message from all children collected so far.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.text.StringsKt;

public final class MergeableResult {
    public ResultStatus status;
    public final ArrayList children;
    public String message;
    public final long timestamp;

    /** The row id of the stored result (the elevation profile that this result was saved as). */
    public long request;

    public MergeableResult(long timestamp, long request) {
        this.request = request;
        this.children = new ArrayList();
        this.status = ResultStatus.OK;
        this.timestamp = timestamp;
        this.message = null;
    }

    public MergeableResult(String message) {
        this.children = new ArrayList();
        this.status = ResultStatus.ERROR;
        // An error result has timestamp -1 and leaves request at 0.
        this.timestamp = -1;
        this.message = message;
    }

    public final void merge(MergeableResult other) {
        ResultStatus okStatus = ResultStatus.OK;
        // Status is reset before the scan, so this result's own earlier status is dropped; e.g. an
        // ERROR result merged with one OK child becomes OK.
        this.status = okStatus;
        this.children.add(other);
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            MergeableResult child = (MergeableResult) iterator.next();
            String message = child.message;
            // The last child with a non-blank message wins and the last non-OK child sets the
            // status; if no child has a message, the older one stays.
            if (message != null && !StringsKt.isBlank(message)) {
                this.message = child.message;
            }
            if (child.status != okStatus) {
                this.status = child.status;
            }
        }
    }
}
