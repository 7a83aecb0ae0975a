package unnamed;

/**
 * The code of {@link TripMenuListener} that the build's TripMenuListener no longer has, moved here
 * unchanged from the first commit's TripMenuListener: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the method execute. Each block keeps
 * its first-commit lines and order; the comment before it names the first-commit line and the
 * members it stood in. Nothing of the app builds them, so this file stays out of the build.
 */
final class TripMenuListenerLibraryKinds {

    // TripMenuListener line 36, in: public final class TripMenuListener
    @Override
    public Object execute() {
        return Uploader.f((Uploader) owner, (TransportContext) view, mode);
    }
}
