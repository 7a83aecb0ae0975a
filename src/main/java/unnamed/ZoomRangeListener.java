package unnamed;

/**
 * Marks a listener for changes of a zoom range.
 */
public interface ZoomRangeListener {
    void scrollSeekBarsToRange();

    void setLowValueFromSeekBar(int zoom);

    void setHighValueFromSeekBar(int zoom);
}
