/*
 * Static wrappers over media platform calls. They build VideoCapabilities performance points, with
 * a default of 1280x720 at 60 frames per second, set an AudioAttributes capture policy, and toggle
 * AudioTrack offloaded playback. reset does nothing.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;

abstract public class MediaCodecCompat {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void reset() {}

    /**
     * No SDK_INT check is made here. PerformancePoint and both builder setters exist only from API
     * level 29.
     */
    public static void allowCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static void applyOffload(AudioTrack.Builder builder, boolean enabled) {
        builder.setOffloadedPlayback(enabled);
    }
}
