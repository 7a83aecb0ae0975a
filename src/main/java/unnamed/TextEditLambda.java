/*
 * One-argument callable that runs one of two IME edit functions on a TextFieldBuffer, using the
 * captured start and end indices. Mode 0 calls e, and any other mode calls f.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;

public final class TextEditLambda implements q51 {

    public final int mode;
    public final int startIndex;
    public final int endIndex;
    /**
     * The constructor takes mode last, after the two indices.
     */
    public TextEditLambda(int startIndex, int endIndex, int mode) {
        this.mode=mode;
        this.startIndex=startIndex;
        this.endIndex=endIndex;
    }

    @Override
    public Object invoke(Object o) {
        switch (mode) {
            case 0: {
                return ImeEditCommand_androidKt.e(startIndex, endIndex, (TextFieldBuffer)o);
            }
            default: {
                return ImeEditCommand_androidKt.f(startIndex, endIndex, (TextFieldBuffer)o);
            }
        }
    }
}
