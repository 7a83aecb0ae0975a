package com.miberen.mapapp.lists

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [get] gives a value (background loads finish on other threads), [tries] times 25 ms at least. */
fun <T> await(tries: Int = 200, get: () -> T?): T {
    repeat(tries) { shadowOf(Looper.getMainLooper()).idle(); get()?.let { return it }; Thread.sleep(25) }
    throw AssertionError("not shown")
}

/** Lays the screen out at 1080x1920 so the lists bind their rows and pages. */
fun laidOut(v: View) = v.apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** The text views of a view tree. */
fun rows(v: View): List<TextView> = when (v) {
    is TextView -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
    else -> emptyList()
}
