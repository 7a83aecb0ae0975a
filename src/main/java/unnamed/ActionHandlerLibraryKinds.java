package unnamed;

/**
 * The code of {@link ActionHandler} that the build's ActionHandler no longer has, moved here
 * unchanged from the first commit's ActionHandler: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the default branch of invoke(). Each
 * block keeps its first-commit lines and order; the comment before it names the first-commit line
 * and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
final class ActionHandlerLibraryKinds {

    // ActionHandler line 99, in: public final class ActionHandler > public final Object invoke(Object obj) > switch (i)
            default:
                return ((WideNavigationRailStateImpl.Companion) null).b((AnimationSpec) obj2, (WideNavigationRailValue) obj);
}
