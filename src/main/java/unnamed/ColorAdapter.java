package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Adapter of color swatches. ClickActionListener (kind 3) moves the selection: lastPosition is the
 * selected row, -1 while none is tracked, and onColorSelected gets the chosen position.
 */
public abstract class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
    public int lastPosition = -1;
    public int selectedColor;
    public Function1 onColorSelected;
}
