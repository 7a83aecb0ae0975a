package unnamed;

import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * id selects which value is created on each invoke. Case 26 and the default build a new object on
 * every call.
 */
public final class LazyValueProvider implements Function0 {
    public final int id;

    public LazyValueProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 18:
                return Unit.INSTANCE;
            case 26:
                // Matches one or two digits, a single letter from A to X, then two groups of up to
                // 16 digits, dots or commas, with optional spaces between the parts; "32 U 461344
                // 5481745" matches.
                return Pattern.compile("([0-9]{1,2}) *([A-X]{1}) *([0-9.,]{1,16}) *([0-9.,]{1,16})");
            default:
                return new CodeLookup(0x0F);
        }
    }
}
