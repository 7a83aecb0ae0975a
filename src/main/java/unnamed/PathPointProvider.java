/*
 * One class with three uses, chosen by the constructor and recorded in kind. Kind 0 turns
 * projected x/y pairs into latitude and longitude through a cached Proj4Converter. Kind 1 hands
 * out items from a list filled by a ValueFactory. Kind 2 prints an HTTP status line. source,
 * position and buffer change type with kind, and each method casts them for one kind only.
 */
package unnamed;

import kotlin.Lazy;
import com.miberen.mapapp.model.AGeoPoint;

import java.io.Serializable;
import okhttp3.Protocol;
import java.util.ArrayList;

public final class PathPointProvider implements PointConverter {
    public final int kind;
    public int position;
    public final Object source;
    public final Serializable buffer;

    /**
     * name is not stored. position goes to the converter as its first argument, and buffer is a
     * two-slot scratch array reused by every convertPoint call.
     */
    public PathPointProvider(String name, int position) {
        this.kind = 0;
        this.position = position;
        Lazy crsCache = Proj4Converter.crsCache;
        this.source = crsCache.getValue();
        this.buffer = new double[2];
    }

    /**
     * Returns the item at position and advances position. Past the end of the list, a new item is
     * created and inserted at index 0. Example: from an empty list, calls return new A, giving
     * [A], then new B, giving [B,A].
     */
    public Object nextItem() {
        ArrayList items = (ArrayList) this.buffer;
        int size = items.size();
        int index = this.position;
        Object item;
        if (index < size) {
            item = items.get(index);
        } else {
            item = ((ValueFactory) this.source).create();
            items.add(0, item);
        }
        this.position++;
        return item;
    }

    @Override
    public void convertPoint(double x, double y, AGeoPoint point) {
        int index = this.position;
        Serializable serializable = this.buffer;
        ((Proj4Converter) this.source).transform(index, x, y, (double[]) serializable, true, true);
        double[] result = (double[]) serializable;
        double latitude = result[1];
        double longitude = result[0];
        point.latitude = latitude;
        point.longitude = longitude;
    }

    @Override
    public String toString() {
        // Only kind 2 prints a custom form, e.g. protocol HTTP_1_1, code 404, message "Not Found"
        // gives "HTTP/1.1 404 Not Found". Every protocol other than HTTP_1_0 prints as HTTP/1.1.
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder();
                if (((Protocol) this.source) == Protocol.HTTP_1_0) {
                    sb.append("HTTP/1.0");
                } else {
                    sb.append("HTTP/1.1");
                }
                sb.append(' ');
                sb.append(this.position);
                sb.append(' ');
                sb.append((String) this.buffer);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public PathPointProvider(Protocol protocol, int code, String message) {
        this.kind = 2;
        this.source = protocol;
        this.position = code;
        this.buffer = message;
    }

    /**
     * position keeps its default of 0.
     */
    public PathPointProvider(ValueFactory valueFactory) {
        this.kind = 1;
        this.buffer = new ArrayList();
        this.source = valueFactory;
    }
}
