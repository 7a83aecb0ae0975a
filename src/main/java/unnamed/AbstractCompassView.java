package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.Orientation;

import java.util.Objects;

/**
 * Subclasses implement setOrientation and setCourseToDestination. This class handles sensor
 * registration and the accuracy label drawn at the bottom.
 */
public abstract class AbstractCompassView extends View implements OrientationListener, CompassListener {

    public String text;
    public StaticLayout layout;
    public int lastWidth;
    public String lastText;
    public boolean animated;

    /**
     * Adjust LabelPainter coloring et all!
     */
    public int accuracy;

    /**
     * Color of the E/S/W markers. Color is set in the c'tor.
     */
    public final int mainMarkerColor;

    /**
     * Color of the north marker. Color is set in the c'tor.
     */
    public final int mainMarkerNorthColor;

    /**
     * Reused orientation that is passed to {@link #setOrientation(Orientation)}.
     */
    public final Orientation orientation;

    /**
     * Member keeping a reference to the text font.
     */
    public final TextPaint textPaint;

    /**
     * Member keeping a flag if the sensor listener should register in 'onAttachedToWindow()'
     * and unregister in 'onDetachedFromWindow()' intrinsically. This is set in the constructor and
     * affects the constructor behaviour.
     */
    public boolean registerSensorListener;

    public ImageView sourceIndicatorView;

    /**
     * Listener for sensor updates if enabled.
     */
    public CompassSensor sensorListener;

    public boolean hasActiveTarget;

    /**
     * Public constructor.
     *
     * @param context           context to work with.
     * @param attrs             XML attributes.
     * @param enableSensorLstnr enables/disables the internal Sensor listener.
     */
    public AbstractCompassView(Context context, AttributeSet attrs, boolean enableSensorLstnr) {
        super(context, attrs);

        registerSensorListener = enableSensorLstnr;

        this.mainMarkerColor = ContextCompat.getColor(getContext(), R.color.compass_esw);
        this.mainMarkerNorthColor = ContextCompat.getColor(getContext(), R.color.compass_north);
        // Starts at -1 so that a first setAccuracy call with any value from 0 to 3 counts as a
        // change.
        this.accuracy = -1;

        final Orientation orientation = new Orientation();
        orientation.source = OrientationSource.MAG_SENSOR;
        this.orientation = orientation;

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractCompassView);
            // The XML attribute overrides the constructor flag. The sensor helper below is created
            // only if the resulting flag is set.
            registerSensorListener = a.getBoolean(0, registerSensorListener);
            a.recycle();
        }

        final TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#ffeeeeee"));
        textPaint.setTextSize(context.getResources()
                .getDimension(R.dimen.sp11));

        this.textPaint = textPaint;

        // The helper is created only here. If registration is enabled later through the setter,
        // sensorListener stays null and onAttachedToWindow shows "No Sensor!".
        if (registerSensorListener) {
            sensorListener = new CompassSensor(Objects.requireNonNull(getContext()));
        }
    }

    public final int getAcc() {
        return this.accuracy;
    }

    /**
     * Unlike setAccuracy, this changes the value without recomputing the label text.
     */
    public final void setAcc(int acc) {
        this.accuracy = acc;
    }

    /**
     * The text is recomputed only on a change. High accuracy sets it to null, so drawText then
     * draws nothing.
     */
    public void setAccuracy(int accuracy) {
        if (accuracy != this.accuracy) {
            this.accuracy = accuracy;

            String text = null;
            if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                text = LocationProvider2.getAccuracyText(getContext(), accuracy);
            }
            this.text = text;
        }
    }

    @Override
    public final void onOrientationChanged(float orientation, int accuracy) {
        // The same Orientation instance is reused for every event, so setOrientation sees one
        // object whose values change.
        this.orientation.value = orientation;
        this.orientation.accuracy = accuracy;
        setOrientation(this.orientation);

        // When animated is set, no invalidation is posted from here.
        if (!animated) {
            postInvalidate();
        }
    }

    @Override
    public final void onHeadingChanged(float value, int accuracy) {
        onOrientationChanged(value, accuracy);
    }

    @Override
    public final void onAccuracyChanged(int accuracy) {
        // Only the label color follows this value. The text set by setAccuracy is left unchanged.
        this.accuracy = accuracy;

        if (!animated) {
            postInvalidate();
        }
    }

    public abstract void setOrientation(Orientation result);

    /**
     * Method tries to set the course to the destination.
     *
     * @param course   the course to set.
     */
    public abstract void setCourseToDestination(float course);

    public void setDistanceLabel(DistanceValue distVal) {
    }

    /**
     * Draw the accuracy label at the bottom of the view.
     * <p>
     * This relies on the local accuracy member variable being set to values between 0 and 3.
     *
     * @param canvas the canvas to use.
     */
    public final void drawText(Canvas canvas) {
        if (this.text != null) {
            int width = getWidth();
            final String text = this.text;

            // The layout is rebuilt only when the width or the text changes.
            if (this.layout == null ||
                this.lastWidth != width ||
                this.lastText == null ||
                !this.lastText.equals(text)) {
                this.layout = new StaticLayout(text, 0, text.length(), this.textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true, TextUtils.TruncateAt.MIDDLE, width);
                this.lastText = text;
                this.lastWidth = width;
            }

            final StaticLayout staticLayout = this.layout;
            if (staticLayout != null) {
                final float width2 = getWidth();
                final float height = getHeight();

                // Background color by accuracy: 1 brown, 2 orange, 3 green, and any other value
                // red.
                int color = LabelPainter.RED_COLOR;
                switch (accuracy) {
                    case 1:
                        color = LabelPainter.BROWN_COLOR;
                        break;
                    case 2:
                        color = LabelPainter.ORANGE_COLOR;
                        break;
                    case 3:
                        color = LabelPainter.GREEN_COLOR;
                        break;
                }
                textPaint.setColor(color);

                // Top of the text block at the bottom of the view. For example, height 200 and
                // layout height 30 give 170, so the rectangle starts at 165 and the text at 168.
                final float heightCorrected = (height - (float) staticLayout.getHeight());
                canvas.drawRect(0f, heightCorrected - 5f, width2, height, textPaint);
                // Restored to the light text color after the background is filled, so the layout
                // text is drawn in it.
                textPaint.setColor(Color.parseColor("#ffeeeeee"));

                // The translation is undone afterwards so it does not affect later drawing on the
                // canvas.
                int saveCount = canvas.save();
                try {
                    canvas.translate(0f, heightCorrected - 2f);
                    staticLayout.draw(canvas);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
            }
        }
    }

    /**
     * Sets the flag if the sensor listener should register by 'onAttachedToWindow' and unregister
     * by ''onDetachedFromWindow'.
     *
     * @param doReg enable (true) or disable (false) the internal sensor listener protocol.
     */
    public final void setRegisterSensorListener(boolean doReg) {
        registerSensorListener = doReg;
    }

    /**
     * @return the flag if the sensor listener should register by 'onAttachedToWindow' and
     * unregister by ''onDetachedFromWindow'.
     */
    public final boolean getRegisterSensorListener() {
        return this.registerSensorListener;
    }

    @Override
    public final void onAttachedToWindow() {
        if (isInEditMode() || !registerSensorListener) {
            super.onAttachedToWindow();
            return;
        }
        final SensorState sensorState = sensorListener != null ? sensorListener.registerListener(this) : SensorState.NO_SENSOR;
        if (sensorState == SensorState.NO_SENSOR) {
            // Set directly, bypassing setAccuracy. It stays until setAccuracy receives a different
            // accuracy.
            this.text = "No Sensor!";
        }
        super.onAttachedToWindow();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Unregisters whenever a helper exists, regardless of registerSensorListener.
        CompassSensor sensorListener = this.sensorListener;
        if (sensorListener != null) {
            sensorListener.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    public final int getMainMarkerColor() {
        return this.mainMarkerColor;
    }

    public final int getMainMarkerNorthColor() {
        return this.mainMarkerNorthColor;
    }

    public final boolean getHasActiveTarget() {
        return this.hasActiveTarget;
    }

    public final void setHasActiveTarget(boolean hasTrgt) {
        this.hasActiveTarget = hasTrgt;
    }

    public final ImageView getSourceIndicatorView() {
        return this.sourceIndicatorView;
    }

    public final void setSourceIndicatorView(ImageView sourceView) {
        this.sourceIndicatorView = sourceView;
    }

    public void setAnimated(boolean active) {
        this.animated = active;
    }
}
