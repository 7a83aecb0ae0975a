package unnamed;

/**
 * The thumbs of a SegmentsSeekbar: only the high value, or a low and a high value (a range).
 */
public enum SeekbarMode {
    High,
    LowAndHigh
}
