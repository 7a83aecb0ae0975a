package unnamed

import com.miberen.mapapp.view.WideSeekbar
import kotlin.math.roundToInt

/**
 * Seek bar steps 0..100 as a layer opacity in percent.
 */
class OpacityValueMapper : WideSeekbar.ValueMapper() {
    override val max: Int = 100

    /**
     * Told of each value the user picks on the seek bar.
     */
    var owner: BooleanStateListener? = null

    init {
        listener = { owner?.onStateChanged(it, true) }
    }

    override fun toProgress(value: Float): Int = value.roundToInt()

    override fun toValue(progress: Int): Float = progress.toFloat()

    override fun format(value: Float): String = "${value.roundToInt()} %"
}
