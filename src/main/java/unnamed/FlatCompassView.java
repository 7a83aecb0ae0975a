/*
 * Draws a horizontal compass tape: a strip centred on the current azimuth with ticks and labels in
 * degrees (180 across the view) or in mils (3200 across), plus an optional marker for the course
 * to a destination. setOrientation splits the azimuth into offsetDegrees, a value rounded down to
 * a major-tick step, and offsetPixels, the remainder. onDraw uses both to shift the scale so that
 * the centre line reads the azimuth. onSizeChanged sets the view size, the text sizes and compact
 * mode, and it empties the label cache. copyFrom carries the orientation and course state over
 * from another instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.Orientation;

import java.text.DecimalFormat;
import java.util.HashMap;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class FlatCompassView extends AbstractCompassView implements OrientationListener {

    public final int courseColor;
    public int darkColor;
    public final DecimalFormat degreeFormat;
    public final boolean drawOverlay;
    public final float longTickLength;
    public final float markerRadius;
    public final float shortTickLength;
    public final float strokeWidth;
    public final int warningColor;
    /**
     * True when the shorter side is under 150 stroke widths; degree labels then drop their
     * trailing zero, so 120 is drawn as "12".
     */
    public boolean compactScale;
    /**
     * Heading in degrees, reduced modulo 360 by setOrientation; keeps the sign of the incoming
     * value.
     */
    public float azimuth;
    public Drawable backgroundDrawable;
    public float courseToDestination;
    public boolean hasCourse;
    public int lightColor;
    /**
     * Scale value of the major tick that setOrientation rounded to: a multiple of 30 degrees, or
     * of 800 mils on the mil scale.
     */
    public int offsetDegrees;
    /**
     * Remainder of the rounded heading after offsetDegrees, in the current unit; onDraw shifts
     * every tick left by this amount.
     */
    public int offsetPixels;
    public final Paint labelPaint;
    /**
     * TextLabel objects of the mil scale, keyed by label text, so each label is built only once
     * per label text size.
     */
    public final HashMap<String, TextLabel> textCache;
    public final Paint tickPaint;
    public float viewWidth;
    public float viewHeight;
    /**
     * Size of the bold cardinal labels; it also sets the baseline offset of those labels, at a
     * third of this value below the middle.
     */
    public float textSize;
    public final Paint boldLabelPaint;
    /**
     * Chooses between the mil scale and the degree scale; onDraw and setOrientation both derive it
     * from the angle unit.
     */
    public boolean wideRange;
    public final Paint courseMarkerPaint;

    public FlatCompassView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, true);
        this.lightColor = Color.parseColor("#ffcccccc");
        this.darkColor = Color.parseColor("#ffaaaaaa");
        this.courseColor = ContextCompat.getColor(ctx, R.color.mc_green1);
        this.warningColor = Color.parseColor("#ffff1313");
        this.textSize = 16.0F;
        this.strokeWidth = getResources().getDimension(R.dimen.dp1);
        this.shortTickLength = getResources().getDimension(R.dimen.dp4);
        this.longTickLength = getResources().getDimension(R.dimen.dp8);
        this.markerRadius = getResources().getDimension(R.dimen.dp10);
        this.drawOverlay = true;
        this.degreeFormat = new DecimalFormat("####");
        this.backgroundDrawable = ContextCompat.getDrawable(ctx, R.drawable.fade_to_black_left_right2);
        // With attrs given, the background becomes whatever attribute 0 holds, which is null when
        // unset, so the default drawable only remains for views built without attrs.
        if (attrs != null) {
            Context context = this.getContext();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlatCompassView, 0, 0);
            this.backgroundDrawable = typedArray.getDrawable(0);
            this.lightColor = typedArray.getColor(1, this.lightColor);
            this.darkColor = typedArray.getColor(2, this.darkColor);
            typedArray.recycle();
        }
        // Minor scale labels and long ticks use this dark, centred monospace paint; its text size
        // is reset in onSizeChanged.
        Paint paint = new Paint();
        paint.setColor(this.darkColor);
        paint.setStrokeWidth(this.getResources().getDimension(R.dimen.dp1));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(this.getResources().getDimension(R.dimen.dp10));

        this.labelPaint = paint;

        // Light paint for the short ticks, the top and bottom border lines and the centre line.
        paint = new Paint();
        paint.setColor(this.lightColor);
        paint.setStrokeWidth(this.getResources().getDimension(R.dimen.dp1));

        this.tickPaint = paint;
        // Cardinal labels; onDraw recolours this paint for each label, using the north colour at
        // 0.
        paint = new Paint();
        paint.setColor(this.lightColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.getResources().getDimension(R.dimen.dp2));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));

        this.boldLabelPaint = paint;
        // Stroked circle paint of the course marker; onDraw switches it between courseColor and
        // warningColor.
        paint = new Paint();
        paint.setColor(this.courseColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.getResources().getDimension(R.dimen.dp3));

        this.courseMarkerPaint = paint;
        this.textCache = new HashMap<>();
    }

    @Override
    public final void copyFrom(View other) {
        if (other instanceof FlatCompassView) {
            // Copies the orientation and course state only; sizes, paints and cache stay those of
            // this view, which gets them from its own onSizeChanged.
            FlatCompassView compassView = (FlatCompassView) other;
            this.setRegisterSensorListener(compassView.getRegisterSensorListener());
            this.azimuth = compassView.azimuth;
            this.offsetDegrees = compassView.offsetDegrees;
            this.offsetPixels = compassView.offsetPixels;
            this.courseToDestination = compassView.courseToDestination;
            this.hasCourse = compassView.hasCourse;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // This is recomputed on every draw. setOrientation recomputes it the same way before it
        // computes the offsets. Any angle unit other than 10 selects the mil scale.
        boolean wideRange = DistanceFormatter.angleUnit != 10;
        this.wideRange = wideRange;
        Paint boldLabelPaint = this.boldLabelPaint;
        float longTickLength = this.longTickLength;
        float shortTickLength = this.shortTickLength;
        Paint tickPaint = this.tickPaint;
        Paint labelPaint = this.labelPaint;
        if (this.wideRange) {
            // mil scale: 6400 mils per full circle, 3200 mils across the view
            int mark = -1600;
            while (true) {
                int minor = mark + 200;
                int segmentEnd = mark + 800;
                while (minor < segmentEnd) {
                    float x = this.viewWidth / 3200.0F * (float) (minor - this.offsetPixels + 1600);
                    canvas.drawLine(x, 0.0F, x, shortTickLength, tickPaint);
                    canvas.drawLine(x, this.viewHeight, x, this.viewHeight - shortTickLength, tickPaint);
                    minor += 200;
                }

                float x = this.viewWidth / 3200.0F * (float) (mark - this.offsetPixels + 1600);
                canvas.drawLine(x, 0.0F, x, longTickLength, labelPaint);
                canvas.drawLine(x, this.viewHeight, x, this.viewHeight - longTickLength, labelPaint);
                x = this.viewWidth / 3200.0F * (float) (mark - this.offsetPixels + 1600);
                int mils = mark + this.offsetDegrees;
                float meterHeight = this.viewHeight / 2.0F;
                // Converts the mil value to whole degrees only to find the cardinal directions:
                // 1600 mils gives 90, which gets a bold label in place of a mil number.
                int degree = (int) ((float) ((double) mils / 6400.0 * 360.0));
                if (degree < 0) {
                    degree = degree + 360;
                } else {
                    degree %= 360;
                }

                if (degree % 90 == 0) {
                    int color;
                    if (degree == 0) {
                        color = this.getMainMarkerNorthColor();
                    } else {
                        color = this.getMainMarkerColor();
                    }

                    boldLabelPaint.setColor(color);
                    DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
                    canvas.drawText(DistanceFormatter.formatAngle(degree), x, this.textSize / 3.0F + meterHeight, boldLabelPaint);
                } else {
                    // Brings a negative mil value into 0..6399 for the label; 5600 + 800 gives
                    // 6400 and %= turns it into 0.
                    if (mils < 0) {
                        mils = mils + 6400;
                    } else {
                        mils %= 6400;
                    }

                    String label = this.degreeFormat.format((long) mils);

                    // Labels are cached by text only; onSizeChanged clears the cache when it
                    // changes labelPaint.
                    TextLabel textLabel = this.textCache.get(label);
                    if (textLabel == null) {
                        Context ctx = this.getContext();
                        float textSize = labelPaint.getTextSize();
                        int color = labelPaint.getColor();
                        AnchorPosition anchor = AnchorPosition.CENTER;
                        float strokeWidth = this.strokeWidth;
                        HAlign hAlign = HAlign.CENTER;
                        TextLabel newLabel = new TextLabel(ctx, label, textSize, color, Color.BLACK, hAlign, anchor, strokeWidth);
                        newLabel.setShape(ShapeType.None);
                        this.textCache.put(label, newLabel);
                        textLabel = newLabel;
                    }

                    textLabel.draw(canvas, x, meterHeight + (float) 3, 90.0F);
                }

                mark = segmentEnd;
                if (mark > 1600) {
                    break;
                }
            }
        } else {
            // Major marks at -90, -60, ..., 90 from the centre, with minor ticks at +10 and +20.
            // Heading 47 gives offsetPixels 17 and offsetDegrees 30. Mark 0 is then drawn at x =
            // w/180*73, labelled 30, and the centre at w/180*90 reads 47.
            int mark = -90;
            while (true) {
                int minor = mark + 10;
                int segmentEnd = mark + 30;
                while (minor < segmentEnd) {
                    float x = this.viewWidth / 180.0F * (float) (minor - this.offsetPixels + 90);
                    canvas.drawLine(x, 0.0F, x, shortTickLength, tickPaint);
                    canvas.drawLine(x, this.viewHeight, x, this.viewHeight - shortTickLength, tickPaint);
                    minor += 10;
                }

                float x = this.viewWidth / 180.0F * (float) (mark - this.offsetPixels + 90);
                canvas.drawLine(x, 0.0F, x, longTickLength, labelPaint);
                canvas.drawLine(x, this.viewHeight, x, this.viewHeight - longTickLength, labelPaint);
                x = this.viewWidth / 180.0F * (float) (mark - this.offsetPixels + 90);
                int degree = mark + this.offsetDegrees;
                float meterHeight = this.viewHeight / 2.0F;
                if (degree < 0) {
                    degree = degree + 360;
                } else {
                    degree = degree % 360;
                }

                // Multiples of 90 are the cardinal points and get the bold label; the other marks,
                // all multiples of 30, get plain numbers.
                if (degree % 90 == 0) {
                    int color;
                    if (degree == 0) {
                        color = this.getMainMarkerNorthColor();
                    } else {
                        color = this.getMainMarkerColor();
                    }

                    boldLabelPaint.setColor(color);
                    DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
                    canvas.drawText(DistanceFormatter.formatAngle(degree), x, this.textSize / 3.0F + meterHeight, boldLabelPaint);
                } else {
                    GeoCalculator calculator = GeoConstants.calculator;
                    if (degree > 360) {
                        degree %= 360;
                    } else if (degree < 0) {
                        degree += (-degree / 360 + 1) * 360;
                    }
                    String label = String.valueOf(degree);
                    if (this.compactScale && StringsKt.endsWith(label, '0', false)) {
                        label = label.substring(0, label.length() - 1);
                    }

                    canvas.drawText(label, x, meterHeight + (float) 3, labelPaint);
                }

                mark = segmentEnd;
                if (mark > 90) {
                    break;
                }
            }
        }

        // The border lines and the centre line are drawn after the scale. The centre line is the
        // reading index.
        canvas.drawLine(0.0F, 0.0F, this.viewWidth, 0.0F, tickPaint);
        canvas.drawLine(0.0F, this.viewHeight, this.viewWidth, this.viewHeight, tickPaint);
        float centerX = this.viewWidth / 2.0F;
        float height = this.viewHeight;
        canvas.drawLine(centerX, 0.0F, centerX, height, tickPaint);
        if (this.hasCourse) {
            // This maps the course onto the 180-degree width so that a course equal to the azimuth
            // sits at the centre. Course 100 with azimuth 80 gives 110, right of centre. The
            // difference is wrapped into -180..180 first.
            float relativeCourse = ((this.courseToDestination - this.azimuth) % 360.0F + 540.0F) % 360.0F - 180.0F + 90.0F;
            float radius = this.markerRadius;
            // Relative course 0, a course directly behind, gives markerX 0; that is less than the
            // radius, so the marker is pinned at x = radius in the warning colour.
            float markerX = this.viewWidth / 180.0F * relativeCourse;
            int warningColor = this.warningColor;
            Paint markerPaint;
            // clamp the marker to the view and show it in the warning color when out of range
            if (markerX - radius < 0.0F) {
                this.courseMarkerPaint.setColor(warningColor);
                markerPaint = this.courseMarkerPaint;
                markerX = radius;
            } else if (markerX + radius > (float) canvas.getWidth()) {
                markerX = (float) canvas.getWidth() - radius;
                markerPaint = this.courseMarkerPaint;
                markerPaint.setColor(warningColor);
            } else {
                markerPaint = this.courseMarkerPaint;
                markerPaint.setColor(this.courseColor);
            }

            canvas.drawCircle(markerX, 12.0F, radius, markerPaint);
        }

        // The background drawable is drawn over the scale and the marker, so a fading drawable
        // darkens the ends of the tape.
        Drawable drawable = this.backgroundDrawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) this.viewWidth, (int) this.viewHeight);
            drawable.draw(canvas);
        }

        if (this.drawOverlay) {
            this.drawText(canvas);
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = (float) w;
        this.viewHeight = (float) h;
        int minSide = Math.min(w, h);
        Resources resources = this.getResources();
        float maxLabelSize = resources.getDimension(R.dimen.dp12);
        float minLabelSize = resources.getDimension(R.dimen.dp8);
        float side = (float) minSide;
        // Label size is 0.2 of the shorter side, clamped between 8dp and 12dp; a 50dp side gives
        // 10dp.
        float labelSize = Math.min(maxLabelSize, Math.max(minLabelSize, 0.2F * side));
        this.labelPaint.setTextSize(labelSize);
        // Cached mil labels carry the old text size, so they are dropped here and rebuilt in
        // onDraw.
        this.textCache.clear();
        // Cardinal labels are at least 16dp, and larger on views whose shorter side is over 40dp.
        this.textSize = Math.max(resources.getDimension(R.dimen.dp16), side * 0.4F);
        this.boldLabelPaint.setTextSize(this.textSize);
        this.compactScale = side < this.strokeWidth * 150.0F;
    }

    @Override
    public void setCourseToDestination(float course) {
        // Any course set here turns the marker on; nothing in this class turns it off again.
        this.hasCourse = true;
        GeoCalculator calculator = GeoConstants.calculator;
        // Wraps the course into 0..360: 725 becomes 5, and -30 becomes -30 + (0 + 1) * 360 = 330.
        // Exactly 360 is left as it is.
        if (course > 360.0F) {
            course %= 360.0F;
        } else if (course < 0.0F) {
            course += (float) (((int) -course / 360 + 1) * 360);
        }

        this.courseToDestination = course;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        // wideRange is set here as well as in onDraw, because the offsets below have to be
        // computed in the unit that the next draw will use.
        this.azimuth = orientation.value % 360.0F;
        this.wideRange = DistanceFormatter.angleUnit != 10;
        if (this.wideRange) {
            // A heading of 100 degrees gives 1778 mils, so offsetPixels is 178 and offsetDegrees
            // is 1600.
            int mils = MathKt.roundToInt((float) ((double) this.azimuth / 360.0 * (double) 6400.0F));
            this.offsetPixels = mils % 800;
            this.offsetDegrees = mils / 800 * 800;
        } else {
            // Rounding before the split keeps both offsets whole numbers: 46.6 becomes 47, giving
            // offsetPixels 17 and offsetDegrees 30.
            int degrees = MathKt.roundToInt(this.azimuth);
            this.offsetPixels = degrees % 30;
            this.offsetDegrees = degrees / 30 * 30;
        }

    }
}
