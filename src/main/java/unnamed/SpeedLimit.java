/*
 * Three speed levels, each carrying a float value. High has the smallest value, 60, and Low the
 * largest, 360.
 */
package unnamed;

public enum SpeedLimit {
    High(60.0f),
    Medium(180.0f),
    Low(360.0f);

    public final float value;

    SpeedLimit(float value) {
        this.value = value;
    }
}
