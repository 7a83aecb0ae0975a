/*
 * Keeps the suspended state of BitmapProcessor.process between resumptions. invokeSuspend stores
 * the result, sets label's sign bit and calls process again with null arguments and this
 * continuation, whose fields carry the bitmap and earlier results.
 */
package unnamed;

import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapSuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ImageBitmap bitmap;
    public Object firstResult;
    public Object secondResult;
    public final BitmapProcessor owner;

    public BitmapSuspendContinuation(BitmapProcessor owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outResult) {
        this.result = outResult;
        label |= Integer.MIN_VALUE;
        return owner.process(null, null, this);
    }
}
