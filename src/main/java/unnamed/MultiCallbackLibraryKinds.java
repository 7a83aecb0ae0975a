package unnamed;

/**
 * The code of {@link MultiCallback} that the build's MultiCallback no longer has, moved here
 * unchanged from the first commit's MultiCallback: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branch 3 and the default branch of
 * execute(). Each block keeps its first-commit lines and order; the comment before it names the
 * first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class MultiCallbackLibraryKinds {

    // MultiCallback line 43, in: public final class MultiCallback > public Object execute() > switch (kind)
            case 3:
                return Uploader.c((Uploader) obj);
            default:
                return WorkInitializer.a((WorkInitializer) obj);
}
