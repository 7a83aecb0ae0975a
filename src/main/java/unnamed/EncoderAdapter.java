/*
 * Routes each encode call by the format chosen at construction. Format 0 hands the value and its
 * context to JsonDataEncoderBuilder.b, and any other format hands them to
 * ProtobufEncoder.Builder.a.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class EncoderAdapter implements ObjectEncoder {
    public final int format;

    public EncoderAdapter(int format) {
        this.format = format;
    }

    @Override
    public final void encode(Object value, Object context1) {
        int apply = this.format;
        // The context arrives typed as Object and is cast, so any other argument type throws
        // ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) context1;
        switch (apply) {
            case 0:
                JsonDataEncoderBuilder.b(value, context);
                return;
            default:
                ProtobufEncoder.Builder.a(value, context);
                return;
        }
    }
}
