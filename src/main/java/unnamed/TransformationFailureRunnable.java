/*
 * Runnable that throws IllegalStateException whenever it runs. Kind 0 reports a circle
 * transformation that returned its input bitmap after recycling it; any other kind reports one
 * that changed the input without recycling the original.
 */
package unnamed;

public final class TransformationFailureRunnable implements Runnable {
    public final int kind;

    public TransformationFailureRunnable(BitmapCircleCrop bitmapCircleCrop, int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("Transformation circle returned input Bitmap but recycled it.");
            default:
                throw new IllegalStateException("Transformation circle mutated input Bitmap but failed to recycle the original.");
        }
    }
}
