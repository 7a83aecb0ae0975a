/*
 * Draws a rotating compass dial as an orientation listener. onSizeChanged derives the centre,
 * radius, text size, decoration paths and the compact/detail flags. onDraw reads them and rotates
 * the whole dial by the negative bearing, so the current heading stays at the top. It draws either
 * a degree scale or a mil scale, an optional arrow toward a destination course, and the numeric
 * heading text. onSizeChanged must run before the first draw, because the two paths are only built
 * there.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.Orientation;

import java.text.DecimalFormat;

/**
 * A compass-'widget'.
 */
public final class CompassView extends AbstractCompassView implements OrientationListener {

	// rotation steps between the labelled degree ticks
	public static final float[] markerAngles = {30.0f, 30.0f, 60.0f, 30.0f, 60.0f, 30.0f, 60.0f, 30.0f};
	/**
	 * Labels pair by index with markerAngles. The cumulative rotations 30, 60, 120, 150, 210, 240,
	 * 300, 330 match these labels exactly, skipping the four cardinal positions.
	 */
	public static final String[] markerLabels = {"30", "60", "120", "150", "210", "240", "300", "330"};

	/**
	 * One density-scaled unit, used for the size thresholds, the compact text offset and the
	 * target shadow.
	 */
	public final float strokeUnit = getResources().getDimension(R.dimen.dp1);
	public final float pad = getResources().getDimension(R.dimen.dp6);

	/**
	 * Width, height, centre and radius are written only by onSizeChanged and are read by every
	 * draw.
	 */
	public float viewWidth;
	public float viewHeight;
	public float centerX;
	public float centerY;
	/**
	 * Half the smaller view side minus the bezel stroke width, so the bezel circle stays inside
	 * the view.
	 */
	public float radius;

	/**
	 * Tick marks end at this distance from the top edge. Scale ticks run from ringTop - tickLength
	 * down to ringTop, while cardinal ticks start at the very top edge.
	 */
	public final float ringTop = getResources().getDimension(R.dimen.dp8);
	public final float tickLength = getResources().getDimension(R.dimen.dp4);

	/**
	 * Heading in degrees. The dial is drawn rotated by -bearing about the centre.
	 */
	public float bearing = 0;

	public final Paint tickPaint;
	public final Paint tickPaintAccent;
	public final Paint bezelPaint;
	public final Paint headingTextPaint;
	public final Paint labelPaint;
	public final Paint centerPaint;
	public final Paint valuePaint;
	public final Paint unitPaint;
	public final Paint subValuePaint;

	public final Paint targetFillPaint;
	public final Paint targetStrokePaint;

	/**
	 * Formats mil labels as plain integers with no grouping separator, e.g. 2000.
	 */
	public final DecimalFormat headingFormat = new DecimalFormat("####");

	/**
	 * Both flags are recomputed from the view size on every size change. These defaults apply only
	 * before the first layout.
	 */
	public boolean showDetails = true;
	public boolean isCompact;

	/**
	 * Set by setCourseToDestination. While true, every draw adds the destination arrow.
	 */
	public boolean hasTarget;
	public float courseToDestination;

	/**
	 * Passed as the second argument to DistanceFormatter.formatBearing on each draw.
	 */
	public final DistanceValue lastPosition = new DistanceValue(null, null);

	/**
	 * Both paths are built in onSizeChanged. Drawing before that throws
	 * UninitializedPropertyAccessException.
	 */
	public Path pathInnerDeco;
	public Path targetArrowPath;


	public CompassView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs, true);

		// White is the fallback both when no attributes are given and when index 0 of the
		// CompassView styleable is unset.
		int markerColor = Color.WHITE;

		if (attrs != null) {
			TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CompassView);
			markerColor = ta.getColor(0, Color.WHITE);
			// The TypedArray must be recycled after reading so it is not left held.
			ta.recycle();
		}

		tickPaint = new Paint();
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setAntiAlias(true);
		tickPaint.setColor(Color.WHITE);
		tickPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp2));

		// Starts as a copy of tickPaint (stroke, antialias), then becomes thinner and takes the
		// marker colour for the minor scale ticks.
		tickPaintAccent = new Paint(tickPaint);
		tickPaintAccent.setStrokeWidth(getResources().getDimension(R.dimen.dp1));
		tickPaintAccent.setColor(markerColor);

		bezelPaint = new Paint();
		bezelPaint.setStyle(Paint.Style.STROKE);
		bezelPaint.setAntiAlias(true);
		bezelPaint.setColor(Color.parseColor("#ffcccccc"));
		bezelPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp1));

		headingTextPaint = new Paint();
		headingTextPaint.setAntiAlias(true);
		headingTextPaint.setColor(markerColor);
		headingTextPaint.setTextSize(getResources().getDimension(R.dimen.dp21));
		headingTextPaint.setTextAlign(Paint.Align.CENTER);
		headingTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(markerColor);
		labelPaint.setTextSize(getResources().getDimension(R.dimen.dp12));
		labelPaint.setTextAlign(Paint.Align.CENTER);

		centerPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setColor(Color.WHITE);

		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(markerColor);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		valuePaint.setTextSize(getResources().getDimension(R.dimen.dp24));

		unitPaint = new Paint();
		unitPaint.setAntiAlias(true);
		unitPaint.setColor(markerColor);
		unitPaint.setTextAlign(Paint.Align.CENTER);
		unitPaint.setTextSize(getResources().getDimension(R.dimen.dp10));

		subValuePaint = new Paint(valuePaint);
		subValuePaint.setTextSize(getResources().getDimension(R.dimen.dp14));

		targetFillPaint = new Paint();
		targetFillPaint.setColor(ContextCompat.getColor(ctx, R.color.mc_green1));
		// Alpha 204 of 255 makes the target fill about 80% opaque.
		targetFillPaint.setAlpha(204);
		targetFillPaint.setAntiAlias(true);
		targetFillPaint.setStyle(Paint.Style.FILL);
		// The shadow layer is skipped in the layout editor preview.
		if (!isInEditMode()) {
			targetFillPaint.setShadowLayer(2 * strokeUnit, strokeUnit, strokeUnit, Color.parseColor("#88888888"));
		}

		targetStrokePaint = new Paint();
		targetStrokePaint.setColor(ContextCompat.getColor(ctx, R.color.mc_green2));
		targetStrokePaint.setAntiAlias(true);
		targetStrokePaint.setStyle(Paint.Style.STROKE);
		targetStrokePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp1));
	}

	/**
	 * Only another CompassView is copied, and only its sensor-listener registration and bearing.
	 * Any other view is ignored.
	 */
	@Override
	public final void copyFrom(View v) {
		if (v instanceof CompassView) {
			CompassView cv = (CompassView) v;
			setRegisterSensorListener(cv.getRegisterSensorListener());
			bearing = cv.bearing;
		}
	}

	/**
	 * Draws the N/E/S/W ticks and letters by drawing at the top and rotating the canvas 90 degrees
	 * about the centre each time. It builds on the caller's current rotation. restoreToCount in
	 * finally discards its own rotations even if a draw call throws.
	 */
	public final void drawCardinalMarkers(Canvas canvas) {
		Paint tickPaint = this.tickPaint;
		Paint headingTextPaint = this.headingTextPaint;

		int saveCount = canvas.save();
		try {
			for (int i = 0; i < 4; i++) {
				int color = i == 0 ? getMainMarkerNorthColor() : getMainMarkerColor();

				tickPaint.setColor(color);
				headingTextPaint.setColor(color);
				canvas.drawLine(centerX, 0, centerX, ringTop, tickPaint);

				// The letter baseline is one text height below the tick end. Compact mode shifts
				// it by strokeUnit minus the descent.
				float headingY = ringTop + headingTextPaint.getTextSize();
				if (isCompact) {
					headingY += (strokeUnit * 1) - headingTextPaint.descent();
				}
				canvas.drawText(CompassLabels.cardinals[i], centerX, headingY, headingTextPaint);
				canvas.rotate(90, centerX, centerY);
			}
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	/**
	 * Override: Paint the widget on the canvas.
	 *
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawCircle(centerX, centerY, radius, bezelPaint);

		// Only non-compact views get the four diamond decorations, each placed halfway out from
		// the centre at 90-degree steps, with index 0 in the north colour.
		if (!isCompact) {
			Paint centerPaint = this.centerPaint;

			canvas.save();
			canvas.translate(centerX, centerY);
			canvas.rotate(-bearing, 0, 0);
			for (int i = 0; i < 4; i++) {
				int saveCount = canvas.save();
				try {
					int color = i == 0 ? getMainMarkerNorthColor() : getMainMarkerColor();
					centerPaint.setColor(color);
					canvas.rotate(i * 90, 0, 0);
					canvas.translate(0, -radius / 2);
					Path pathInnerDeco = this.pathInnerDeco;
					if (pathInnerDeco == null) {
						Intrinsics.throwUninitializedPropertyAccessException("pathInnerDeco");
						throw null;
					}
					canvas.drawPath(pathInnerDeco, centerPaint);

				} finally {
					canvas.restoreToCount(saveCount);
				}
			}
			canvas.restore();
		}

		// An angle unit of 10 selects the degree scale. Any other value draws mils.
		int headingMode = DistanceFormatter.angleUnit;

		Paint labelPaint = this.labelPaint;
		Paint headingTextPaint = this.headingTextPaint;
		float ringTop = this.ringTop;
		Paint tpa = this.tickPaintAccent;
		float tickLength = this.tickLength;

		// 10: degree scale, otherwise mils
		if (headingMode == 10) {
			canvas.save();
			canvas.rotate(-bearing, centerX, centerY);
			drawCardinalMarkers(canvas);

			// This inner save keeps the accumulated tick rotations separate, so the outer restore
			// returns exactly to the unrotated canvas.
			canvas.save();
			for (int i = 0; i < markerAngles.length; i++) {
				float angle = markerAngles[i];
				canvas.rotate(angle, centerX, centerY);
				canvas.drawLine(centerX, ringTop - tickLength, centerX, ringTop, tpa);
				if (!isCompact) {
					float headingY = ringTop + headingTextPaint.getTextSize();
					canvas.drawText(markerLabels[i], centerX, headingY, labelPaint);
				}
			}
			canvas.restore();
			canvas.restore();
		} else {
			canvas.save();

			// Make the background turn around
			canvas.rotate(-bearing, centerX, centerY);

			drawCardinalMarkers(canvas);

			// mils
			int mil = 0;
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 3; j++) {
					mil += 400;
					canvas.rotate(22.5f, centerX, centerY);
					canvas.drawLine(centerX, ringTop - tickLength, centerX, ringTop, tpa);
					if (!isCompact) {
						float headingY = ringTop + headingTextPaint.getTextSize();
						canvas.drawText(headingFormat.format(mil), centerX, headingY, labelPaint);
					}
				}
				mil += 400;
				canvas.rotate(22.5f, centerX, centerY);
			}
			canvas.restore();
		}

		if (hasTarget) {
			int saveCount = canvas.save();
			try {
				canvas.translate(centerX, centerY);
				// The arrow tracks the course relative to the turned dial. For example, course 90
				// and bearing 30 rotate it by 240 degrees.
				canvas.rotate(courseToDestination - bearing + 180);
				Path p = targetArrowPath;
				if (p == null) {
					Intrinsics.throwUninitializedPropertyAccessException("targetArrowPath");
					throw null;
				}
				canvas.drawPath(p, targetFillPaint);
				canvas.drawPath(p, targetStrokePaint);
			} finally {
				canvas.restoreToCount(saveCount);
			}
		}
		Paint valuePaint = this.valuePaint;
		// The heading value sits on a baseline just below the centre, lowered by the text descent.
		float valueY = centerY + valuePaint.descent();
		DistanceValue position = DistanceFormatter.formatBearing(bearing, lastPosition);
		canvas.drawText(String.valueOf(position.value), centerX, valueY, valuePaint);

		Paint unitPaint = this.unitPaint;
		float unitY = valueY;
		if (!isCompact) {
			// Non-compact views print the unit label half a value-text height below the value.
			// Compact views skip it, and unitY stays at valueY.
			unitY = valueY + (valuePaint.getTextSize() / 2);
			Context ctx = getContext();
			canvas.drawText(position.unitLabel(ctx, FormatStyle2.NORMAL), centerX, unitY, unitPaint);
		}

		Paint subValuePaint = this.subValuePaint;
		// The second bearing string goes one unit-text height plus padding below the unit line.
		float subValueY = unitY + unitPaint.getTextSize() + subValuePaint.descent() + pad;

		canvas.drawText(DistanceFormatter.formatBearing(bearing), centerX, subValueY, subValuePaint);

		if (showDetails) {
			drawText(canvas);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		centerX = viewWidth / 2;
		centerY = viewHeight / 2;

		// The smaller side drives text size, arrow size and both size flags.
		int dim = Math.min(w, h);

		radius = Math.min(viewWidth, viewHeight) / 2;
		radius -= bezelPaint.getStrokeWidth();

		// The diamond spans hs on each side and reaches from -hs/2 to -2hs vertically. For
		// example, radius 100 gives hs 10 and a diamond 20 wide by 15 tall.
		float hs = radius / 10;
		Path p = new Path();
		p.moveTo(0, (-hs * .5f));
		p.lineTo(hs, 0);
		p.lineTo(0, (-hs * 2f));
		p.lineTo(-hs, 0);
		p.close();
		pathInnerDeco = p;

		// calculate the new heading text size depending on the view's size
		float headingSize = getResources().getDimension(R.dimen.dp12); // min.
		float headingSizeMax = getResources().getDimension(R.dimen.dp21);
		// Heading text is dim/10, clamped between dp12 and dp21. For example, with dp12 = 12 px
		// and dp21 = 21 px, dim 300 gives 30, which clamps to 21.
		float newHeadingSize = Math.max(headingSize, Math.min(dim / 10f, headingSizeMax));
		headingTextPaint.setTextSize(newHeadingSize);

		// The arrow size is dim/2.7, but never below 1.
		targetArrowPath = AddressUtils.createArrowPath(Math.max(1f, (dim / 2.7f)));

		// Details appear above 100 strokeUnits and compact mode applies below 150. Between the
		// two, both flags are true; below 100, the view is compact with no details.
		showDetails = dim > (strokeUnit * 100f);
		isCompact = dim < (strokeUnit * 150f);
	}

	@Override
	public void setCourseToDestination(float courseToDestination) {
		hasTarget = true;
		this.courseToDestination = courseToDestination;
	}

	@Override
	public void setOrientation(Orientation orientation) {
		// Only stores the heading; this method does not request a redraw.
		bearing = orientation.value;
	}
}
