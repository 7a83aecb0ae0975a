package unnamed;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * The code of {@link SwitchFactory} that the build's SwitchFactory no longer has, moved here
 * unchanged from the first commit's SwitchFactory: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the methods create and extract. Each
 * block keeps its first-commit lines and order; the comment before it names the first-commit line
 * and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
final class SwitchFactoryLibraryKinds {

    // SwitchFactory line 148, in: public final class SwitchFactory
    @Override
    public final Object create() {
        // Only modes 1 to 8 have their own case; every other mode, including 0 and 26 to 28, gets
        // an ArrayDeque.
        int i = this.mode;
        switch (i) {
            case 1:
                return new FlagHolder(true);
            case 2:
                return new LinkedHashMap();
            case 3:
                return new TreeMap();
            case 4:
                return new ConcurrentHashMap();
            case 5:
                return new ConcurrentSkipListMap();
            case 6:
                return new ArrayList();
            case 7:
                return new LinkedHashSet();
            case 8:
                return new TreeSet();
            default:
                return new ArrayDeque();
        }
    }

    @Override
    public final String extract(Object target) {
        String str;
        int i = this.mode;
        // The target must be a Context, or this cast throws ClassCastException. Modes other than
        // 26 to 28 use FirebaseCommonRegistrar.a.
        Context context = (Context) target;
        switch (i) {
            case 26:
                str = FirebaseCommonRegistrar.c(context);
                break;
            case 27:
                str = FirebaseCommonRegistrar.b(context);
                break;
            case 28:
                str = FirebaseCommonRegistrar.d(context);
                break;
            default:
                str = FirebaseCommonRegistrar.a(context);
                break;
        }
        return str;
    }
}
