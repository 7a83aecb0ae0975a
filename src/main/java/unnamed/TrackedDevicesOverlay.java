/*
 * Map overlay labelled Tracked Devices, set to layer index 301, that keeps a list of items and a
 * bounding box. On each draw it hands the box to mapview.fillBBox before touching the items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.BBox84;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TrackedDevicesOverlay extends MapOverlay
{
    public TrackedDevicesOverlay(Context context)
    {
        // Only the application context goes to ActivityUtils.forContext, and no field of this
        // class keeps the given Context.
        Context context1 = context.getApplicationContext();
        context.getResources().getDimension(R.dimen.dip8);
        items = new ArrayList();
        bounds = new BBox84();
        new HashMap();
        ActivityUtils.forContext(context1);
        new SimpleDateFormat("HH:mm:ss", context.getResources().getConfiguration().locale);
        Paint paint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.green));
        paint.setAlpha(0xcc);
        index = 301;
    }

    @Override
    public final String getLabel(Context context)
    {
        // Fixed English text; the Context argument is not used.
        return "Tracked Devices";
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapview, MapViewport2 mapviewport2, Matrix matrix)
    {
        // The same BBox84 instance is reused on every draw rather than allocated per frame.
        mapview.fillBBox(bounds);
        Iterator iterator = items.iterator();
        if (iterator.hasNext())
        {
            iterator.next();
            Diagnostics.fail();
        }
    }

    public final ArrayList items;
    public final BBox84 bounds;

}
