package unnamed;

import android.os.Build;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.foundation.OverscrollConfiguration_androidKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;

import com.miberen.mapapp.jpc.ManageCachedDataActivity;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * invoke() returns a different object for each mode, and the mode is fixed at construction.
 */
public final class ServiceFactory implements Function0 {
    public final int mode;

    /**
     * The token is ignored; this constructor always selects mode 16.
     */
    public ServiceFactory(ServiceToken token) {
        this.mode = 16;
    }

    public ServiceFactory(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        try {
            int i = this.mode;
            switch (i) {
                case 0:
                    // Style 2 is DateFormat.MEDIUM for the date and 1 is DateFormat.LONG for the
                    // time.
                    return DateFormat.getDateTimeInstance(2, 1);
                case 1:
                    // Flag 2 is CASE_INSENSITIVE, so lowercase letters match too. The groups are a
                    // one- or two-digit number, three single letters, a digit run of up to ten and
                    // an optional second run.
                    return Pattern.compile("([0-9]{1,2}) *([A-X]{1}) *([A-Z]{1}) *([A-Z]{1}) *([0-9]{1,10})(?: *([0-9]{1,10}))?", 2);
                case 2: {
                    int index = ManageCachedDataActivity.initialIndex;
                    return Unit.INSTANCE;
                }
                case 3:
                    return ManagedRetainedValuesStoreKt.a();
                case 4:
                    return new MbTilesHelper();
                case 5: {
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    // Null key and trust managers make init use the platform defaults. Each call
                    // builds a new context; mode 7 is identical.
                    ctx.init(null, null, new SecureRandom());
                    return ctx;
                }
                case 6:
                    return new StubFactory();
                case 7: {
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    ctx.init(null, null, new SecureRandom());
                    return ctx;
                }
                case 8:
                    return new Proj4Converter();
                case 9:
                    return MaterialThemeKt.e();
                case 10:
                    return MaterialThemeKt.c();
                case 11:
                    return ModalBottomSheet_androidKt.a();
                case 12:
                    return new FilePickerHelper();
                case 13:
                    return NavigationBarKt.j();
                case 14:
                    return NavigationRailKt.d();
                case 15:
                    return PlaceholderHolder.instance;
                // Builds a serial descriptor named "kotlin.Unit" with no type parameters. It
                // returns null only if a jx0.n call returns instead of throwing.
                case 16: {
                    tz3 kind = tz3.h;
                    dr3[] typeParameters = new dr3[0];
                    if (!jz3.o0("kotlin.Unit")) {
                        if (kind != tz3.e) {
                            g70 builder = new g70("kotlin.Unit");
                            return new gr3("kotlin.Unit", kind, builder.b.size(), tj.T0(typeParameters), builder);
                        }
                        jx0.n("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    } else {
                        jx0.n("Blank serial names are prohibited");
                    }
                    return null;
                }
                case 17:
                    return new CallFactoryNetworkClient(new CallFactory());
                case 18:
                    return OverscrollConfiguration_androidKt.a();
                case 19:
                    return PaneKt.b();
                case 20:
                    return PlatformSelectionBehaviors_androidKt.a();
                case 21:
                    return new ProviderList();
                case 22:
                    return PreviewAnimationClock.h();
                case 23:
                    return PreviewAnimationClock.d();
                case 24:
                    return new BasicListFragment();
                case 25:
                    return PullToRefreshKt.b();
                case 26: {
                    // Yields one BoundsResult per sorted provider; the element itself is unused
                    // and each result wraps a new mode-17 factory.
                    List items = s80.S0((List) SharedInstances.providers.getValue(), new EtaComparator(19));
                    ArrayList destination = new ArrayList<>();
                    for (Object single : items) {
                        ProviderFactory factory = new ProviderFactory(new ServiceFactory(17));
                        KClass type = rf3.a.b(DataSource.class);
                        destination.add(new BoundsResult(factory, type));
                    }
                    return destination;
                }
                case 27: {
                    List items = s80.S0((List) SharedInstances.features.getValue(), new EtaComparator(20));
                    ArrayList destination = new ArrayList<>();
                    for (Object single : items) {
                        // API level 28 is Android 9. The check runs once per element and picks
                        // ModernFeature or LegacyFeature.
                        destination.add(Build.VERSION.SDK_INT >= 28 ? new ModernFeature() : new LegacyFeature());
                    }
                    return destination;
                }
                case 28:
                    return ReceiveContentConfigurationKt.a();
                // Mode 29 and above, and negative modes, all land here.
                default:
                    return ReportDrawnKt.f();
            }
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
