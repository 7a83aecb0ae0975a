package unnamed;

/**
 * The code of {@link TouchHandler2} that the build's TouchHandler2 no longer has, moved here
 * unchanged from the first commit's TouchHandler2: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the last line of onTouch(), the
 * SearchView touch of every other action. Each block keeps its first-commit lines and order; the
 * comment before it names the first-commit line and the members it stood in. Nothing of the app
 * builds them, so this file stays out of the build.
 */
final class TouchHandler2LibraryKinds {

    // TouchHandler2 line 60, in: public final class TouchHandler2 > public final boolean onTouch(View view, MotionEvent motionEvent)
       return SearchView.i((SearchView) target, view, motionEvent);
}
