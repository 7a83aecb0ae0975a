/*
 * Fills rectangles split along one diagonal into two triangles, each painted black or white by the
 * parity of an integer passed in. The constructor prepares a left-aligned black text paint, a gray
 * fill paint and one Path. drawSlopeUp and drawSlopeDown reset that Path and recolor that Paint
 * twice per call through colorAt, so each call overwrites the state the previous call left.
 */
package unnamed;

import android.graphics.Color;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;


import com.miberen.germany.R;
import com.miberen.hdprinting.HDPrintJobConfig;

import java.text.DecimalFormat;
import java.util.List;

public final class GraticulePainter {
   public HDPrintJobConfig callback;
   public final Paint fillPaint;
   public final Paint strokePaint;
   public final float cornerSize;
   public final Rect bounds;
   public final List parityColors;
   public final List inverseParityColors;
   public int lastStart;
   public int lastEnd;
   public int lastFrom;
   public int lastTo;
   public final Path path;
   public final DecimalFormat formatter;

   public GraticulePainter(Context ctx, HDPrintJobConfig callback) {
      this.callback = callback;
      Paint paint = PathBuilderHelpers2.createAntiAliasedPaint(true);
      paint.setColor(Color.BLACK);
      // getDimension returns the resource's size in pixels as a float, already scaled for the
      // display.
      paint.setTextSize(ctx.getResources().getDimension(R.dimen.dp6));
      paint.setTextAlign(Paint.Align.LEFT);
      this.fillPaint = paint;
      paint = PathBuilderHelpers2.createAntiAliasedPaint(true);
      // FILL_AND_STROKE fills each triangle and also strokes its outline; the gray set here is
      // replaced through colorAt before every draw.
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      paint.setColor(Color.LTGRAY);
      this.strokePaint = paint;
      this.cornerSize = ctx.getResources().getDimension(R.dimen.dp12);
      this.bounds = new Rect();
      this.parityColors = CollectionsKt.listOf(new Integer[]{Color.BLACK, Color.WHITE});
      this.inverseParityColors = CollectionsKt.listOf(new Integer[]{Color.WHITE, Color.BLACK});
      this.lastStart = -1;
      this.lastEnd = -1;
      this.lastFrom = -1;
      this.lastTo = -1;
      this.path = new Path();
      // Optional '#' digits drop trailing zeros: 2.50 prints as 2.5, 3.0 as 3, and 0.1234567
      // rounds to 0.12346.
      this.formatter = new DecimalFormat("##0.#####");
   }

   /**
    * The diagonal runs from (x0,y1) to (x1,y0). The triangle at corner (x0,y0) gets
    * colorAt(color0), and the one at corner (x1,y1) gets colorAt(color1). With color0 = 2 and
    * color1 = 3, the first is black and the second white.
    */
   public final void drawSlopeUp(Canvas c, float x0, float y0, float x1, float y1, int color1, int color0) {
      this.path.reset();
      this.path.moveTo(x0, y1);
      this.path.lineTo(x0, y0);
      this.path.lineTo(x1, y0);
      this.path.close();
      this.strokePaint.setColor(this.colorAt(color0));
      c.drawPath(this.path, this.strokePaint);
      this.path.reset();
      this.path.moveTo(x0, y1);
      this.path.lineTo(x1, y1);
      this.path.lineTo(x1, y0);
      this.path.close();
      this.strokePaint.setColor(this.colorAt(color1));
      c.drawPath(this.path, this.strokePaint);
   }

   /**
    * Here the diagonal runs from (x0,y0) to (x1,y1). The triangle at corner (x0,y1) takes
    * colorAt(color0), and the one at corner (x1,y0) takes colorAt(color1).
    */
   public final void drawSlopeDown(Canvas c, float x0, float y0, float x1, float y1, int color1, int color0) {
      this.path.reset();
      this.path.moveTo(x0, y1);
      this.path.lineTo(x0, y0);
      this.path.lineTo(x1, y1);
      this.path.close();
      this.strokePaint.setColor(this.colorAt(color0));
      c.drawPath(this.path, this.strokePaint);
      this.path.reset();
      this.path.moveTo(x0, y0);
      this.path.lineTo(x1, y0);
      this.path.lineTo(x1, y1);
      this.path.close();
      this.strokePaint.setColor(this.colorAt(color1));
      c.drawPath(this.path, this.strokePaint);
   }

   public final int colorAt(int i) {
      int index;
      // Negative odd numbers give -1 here, not 1, yet still take index 1: colorAt(-3) is white,
      // colorAt(4) black.
      if (i % 2 == 0) {
         index = 0;
      } else {
         index = 1;
      }

      return ((Number)this.parityColors.get(index)).intValue();
   }
}
