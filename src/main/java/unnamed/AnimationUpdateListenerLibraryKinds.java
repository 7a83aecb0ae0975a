package unnamed;

import android.graphics.Rect;
import android.view.View;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * The code of {@link AnimationUpdateListener} that the build's AnimationUpdateListener no longer
 * has, moved here unchanged from the first commit's AnimationUpdateListener: R8 merged library
 * classes with it under one name, and the build keeps only its app branches. It holds the default
 * branch of onAnimationUpdate(). Each block keeps its first-commit lines and order; the comment
 * before it names the first-commit line and the members it stood in. Nothing of the app builds
 * them, so this file stays out of the build.
 */
final class AnimationUpdateListenerLibraryKinds {

    // AnimationUpdateListener line 34, in: public final class AnimationUpdateListener > public final void onAnimationUpdate(ValueAnimator animation)
        switch (this.kind) {
            case 0:
                AppBarLayout.a((AppBarLayout) this.target, (MaterialShapeDrawable) this.extra, animation);
                return;
            case 1:
                DeterminateDrawable.a((DeterminateDrawable) this.target, (BaseProgressIndicatorSpec) this.extra, animation);
                return;
            case 2:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.target, (Rect) this.extra, animation);
                return;

    // AnimationUpdateListener line 59, in: public final class AnimationUpdateListener > public final void onAnimationUpdate(ValueAnimator animation) > switch (this.kind)
            // Any kind other than 0 to 3 lands here.
            default:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.target, (View) this.extra, animation);
                return;
}
