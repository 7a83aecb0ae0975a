package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;

import java.io.IOException;
import java.io.InputStream;

/**
 * A decoder that takes an InputStream (representing an SVG file) and converts it to a Bitmap.
 */
public final class SvgBitmapDecoder extends BitmapDecoder {

    /**
     * Renders the given InputStream as an SVG Bitmap.
     *
     * @return a <code>Bitmap</code> on success.
     * @throws IOException If the given stream could not be rendered as SVG bitmap.
     */
    public static Bitmap renderSvgToBitmap(InputStream is, float scale, int maxW, int maxH, int modeId) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(is);
            Picture pic = svg.renderToPicture();

            // Scale is normalized against a 20x20 area. A 40x40 picture gives size 2, so scale 3
            // becomes dpScale 1.5.
            double size = Math.sqrt(pic.getHeight() * pic.getWidth() / 400.0F);
            float dpScale = (float) (scale / size);

            float[] sizeValues = BoundingBoxKt.computeSize(pic.getWidth(), maxW, pic.getHeight(), maxH, dpScale, modeId);

            // Dimensions are rounded up so a fractional size fits, and the picture is drawn into
            // exactly the computed rect.
            Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(sizeValues[0]), (int) Math.ceil(sizeValues[1]), BitmapPool.DEFAULT_CONFIG);
            Canvas canvas = new Canvas(bmp);
            RectF rect = new RectF(0, 0, sizeValues[0], sizeValues[1]);
            canvas.drawPicture(pic, rect);

            return bmp;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

}
