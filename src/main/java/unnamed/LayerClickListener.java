/*
 * Handles clicks on map-layer UI in one of two ways chosen at construction. The one-argument
 * constructor starts a LegendLoadTask for the context. The two-argument constructor opens
 * ImageScaleActivity in fullscreen with the clicked view's drawable and a title string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.miberen.germany.R;
import com.miberen.mapapp.dlg.ImageScaleActivity;

public final class LayerClickListener implements View.OnClickListener {

    public final Context context;
    public final int mode;

    public LayerClickListener(Context context) {
        this.context = context;
        this.mode = 0;
    }

    /**
     * The binder argument only selects mode 1; its value is not stored.
     */
    public LayerClickListener(Context context, CorineLegendBinder corineLegendBinder) {
        this.context = context;
        this.mode = 1;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Context locationSource = this.context;
        switch (i) {
            case 0:
                new LegendLoadTask(locationSource).execute(new Void[0]);
                return;
            default:
                // In mode 1 the clicked view must be an ImageView, or the cast below throws.
                Intent intent = new Intent(locationSource, ImageScaleActivity.class);
                Drawable previousDrawable = ImageScaleActivity.pendingDrawable;
                // The drawable is handed over through a static field rather than the intent, so it
                // must be set before startActivity for the new activity to find it.
                ImageScaleActivity.pendingDrawable = ((ImageView) view).getDrawable();
                ImageScaleActivity.fullscreen = true;
                intent.putExtra("title", locationSource.getString(R.string.layer_de_corine));
                locationSource.startActivity(intent);
                return;
        }
    }
}
