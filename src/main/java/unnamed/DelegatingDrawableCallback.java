package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A simple [Drawable.Callback] that passes forward notices about invalidations and scheduling
 * to the wrapped [Drawable.Callback], on behalf of the given drawable.
 */
public final class DelegatingDrawableCallback implements Drawable.Callback {

	/**
	 * Makes a wrapped drawable's invalidation and scheduling requests show up as coming from the
	 * given AnimatedDrawable.
	 */
	public DelegatingDrawableCallback(@NonNull AnimatedDrawable drawable, @NonNull Drawable.Callback callback) {
		this.drawable = drawable;
		this.callback = callback;
	}

	@NonNull
	public final AnimatedDrawable drawable;
	@NonNull
	public final Drawable.Callback callback;

	@Override
	public void invalidateDrawable(@NonNull Drawable drawable) {
		// The incoming drawable is ignored. The wrapped callback always receives the stored
		// AnimatedDrawable, for all three forwarded calls.
		callback.invalidateDrawable(this.drawable);
	}

	@Override
	public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long l) {
		callback.scheduleDrawable(this.drawable, runnable, l);
	}

	@Override
	public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
		callback.unscheduleDrawable(this.drawable, runnable);
	}
}
