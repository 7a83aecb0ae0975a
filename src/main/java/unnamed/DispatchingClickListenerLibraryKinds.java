package unnamed;

import com.google.android.material.button.MaterialButtonGroup;

/**
 * The code of {@link DispatchingClickListener} that the build's DispatchingClickListener no longer
 * has, moved here unchanged from the first commit's DispatchingClickListener: R8 merged library
 * classes with it under one name, and the build keeps only its app branches. It holds branch 19 of
 * onClick(). Each block keeps its first-commit lines and order; the comment before it names the
 * first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class DispatchingClickListenerLibraryKinds {

    // DispatchingClickListener line 430, in: public final class DispatchingClickListener > public final void onClick(View view) > switch (actionId)
            case 19:
                MaterialButtonGroup.c((MaterialButtonGroup) target, view);
                return;
}
