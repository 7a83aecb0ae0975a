/*
 * Supplies one object per call, chosen by the mode set at construction, wherever a no-argument
 * function is expected. Modes 4 and 6 both build an MbTilesHelper, modes 5 and 7 both build a TLS
 * context, mode 15 returns a shared holder and mode 2 returns Unit. Modes not listed throw
 * IllegalArgumentException naming the mode. Security errors from creating the TLS context are
 * rethrown without being wrapped.
 */
package unnamed;




import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceFactory implements Function0 {
    public final int mode;

    public ServiceFactory(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        try {
            int i = this.mode;
            switch (i) {
                case 0:
                    // Uses medium date style and long time style in the default locale.
                    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);
                case 1:
                    // Lowercase letters match too. The groups are a
                    // one- or two-digit number, three single letters, a digit run of up to ten and
                    // an optional second run.
                    return Pattern.compile("([0-9]{1,2}) *([A-X]{1}) *([A-Z]{1}) *([A-Z]{1}) *([0-9]{1,10})(?: *([0-9]{1,10}))?", Pattern.CASE_INSENSITIVE);
                case 2: {
                    int index = Constants.DEFAULT;
                    return Unit.INSTANCE;
                }
                case 4:
                    return new MbTilesHelper();
                case 5: {
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    // Null key and trust managers make init fall back to the installed defaults.
                    ctx.init(null, null, new SecureRandom());
                    return ctx;
                }
                case 6:
                    return new MbTilesHelper();
                case 7: {
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    ctx.init(null, null, new SecureRandom());
                    return ctx;
                }
                case 8:
                    return new Proj4Converter();
                case 12:
                    return new FilePickerHelper();
                case 15:
                    return PlaceholderHolder.instance;
                case 21:
                    return new ProviderList();
                case 24:
                    return new BasicListFragment();
                default:
                    throw new IllegalArgumentException("mode " + i);
            }
        } catch (GeneralSecurityException e) {
            // Only getInstance or init of a TLS context can raise this exception.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e); no value is
        // ever returned.
        throw (T) thrown;
    }
}
