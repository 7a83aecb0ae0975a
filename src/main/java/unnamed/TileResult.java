package unnamed;

import android.graphics.Bitmap;

/**
 * A loaded tile: its bitmap, or for a failed load the HTTP response code and error.
 */
public final class TileResult {
    public ResultStatus status;
    public Bitmap bitmap;
    public int responseCode;
    public String error;

    public TileResult() {
        this.status = ResultStatus.ERROR;
    }

    public TileResult(ResultStatus status, Bitmap bitmap) {
        this.status = status;
        this.bitmap = bitmap;
    }
}
