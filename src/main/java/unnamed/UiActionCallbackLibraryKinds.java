package unnamed;

/**
 * The code of {@link UiActionCallback} that the build's UiActionCallback no longer has, moved here
 * unchanged from the first commit's UiActionCallback: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branch 1 of invoke(). Each block keeps
 * its first-commit lines and order; the comment before it names the first-commit line and the
 * members it stood in. Nothing of the app builds them, so this file stays out of the build.
 */
final class UiActionCallbackLibraryKinds {

    // UiActionCallback line 78, in: public final class UiActionCallback > public Object invoke(Object it) > switch (this.kind)
            case 1:
                ContentDrawScope drawWithCache = (ContentDrawScope) it;
                long routeId = this.routeId;
                PaddingValues entry = (PaddingValues) this.target;
                return OutlinedTextFieldKt.b(routeId, entry, drawWithCache);
}
