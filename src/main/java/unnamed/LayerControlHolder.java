package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.miberen.mapapp.view.WideSeekbar;

/**
 * The views of a legend row that sets a layer's opacity and visibility; each may be null when the
 * row has no such control.
 */
public class LayerControlHolder {
    public View opacityContainer;
    public WideSeekbar opacitySeekbar;
    public CheckBox visibleCheckbox;
}
