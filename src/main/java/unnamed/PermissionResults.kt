package unnamed

import android.content.pm.PackageManager

/**
 * The index of the first permission result that was not granted, or -1 when all were granted.
 */
fun IntArray.findDenied(): Int = indexOfFirst { it != PackageManager.PERMISSION_GRANTED }
