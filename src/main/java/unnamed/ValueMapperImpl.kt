package unnamed

import android.content.Context
import com.miberen.mapapp.view.WideSeekbar
import kotlin.math.roundToInt

/**
 * Seek bar steps 0..99 as a round trip distance of 1 to 100 km, in metres.
 */
class ValueMapperImpl(private val context: Context) : WideSeekbar.ValueMapper() {
    override val max: Int = 99

    override fun toProgress(value: Float): Int = (value / 1000f).roundToInt() - 1

    override fun toValue(progress: Int): Float = (progress + 1) * 1000f

    override fun format(value: Float): String =
        DistanceFormatter.formatDistance(value, false, null).format(context, FormatStyle2.NORMAL)
}
