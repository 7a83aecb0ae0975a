package unnamed;

import com.google.android.material.overflow.OverflowLinearLayout;

/**
 * The code of {@link ClickActionListener} that the build's ClickActionListener no longer has,
 * moved here unchanged from the first commit's ClickActionListener: R8 merged library classes with
 * it under one name, and the build keeps only its app branches. It holds the default branch of
 * onClick(). Each block keeps its first-commit lines and order; the comment before it names the
 * first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class ClickActionListenerLibraryKinds {

    // ClickActionListener line 145, in: public final class ClickActionListener > public final void onClick(View view) > switch (this.kind)
            default:
                OverflowLinearLayout.b((OverflowLinearLayout) this.host, (PopupMenu) this.view, this.position, view);
                return;
}
