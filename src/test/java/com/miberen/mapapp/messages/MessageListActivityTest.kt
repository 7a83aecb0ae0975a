package com.miberen.mapapp.messages

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.miberen.mapapp.compose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MessageNotifier
import java.time.Duration

/** A stored message is listed; tapping it shows its text under its title and stores it as read. */
@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {
    @Test
    fun aStoredMessageIsListedAndOpened() {
        val app = RuntimeEnvironment.getApplication()
        // Stored as the message service's fetch stores a message.
        val db = MessageNotifier.getInstance(app).database
        db.insert("messages", null, ContentValues().apply {
            put("_id", 7L); put("title", "Neue Karten"); put("content_text", "Die Karten sind neu."); put("published", "1700000000000")
        })
        // As the drawer's messages entry (ActivityNavigationTask) and the message notification start it.
        val activity = Robolectric.buildActivity(MessageListActivity::class.java, Intent(app, MessageListActivity::class.java)).setup().get()
        // Compose measures and places what it composed at each frame (no frame is drawn here).
        fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose(activity.window.decorView)!!.measureAndLayoutForTest(); Thread.sleep(10) }
        fun texts(n: SemanticsNode) = n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
        fun nodes() = compose(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        idle()
        // The row shows the text and the date; the list item lies in the clickable row.
        val item = nodes().single { "Die Karten sind neu." in texts(it) }
        assertTrue(texts(item).toString(), activity.dateUtils.format(1700000000000L) in texts(item))
        item.parent!!.config[SemanticsActions.OnClick].action!!()
        idle()
        // The detail pane shows the text (no longer the clickable row), the top bar the title.
        val shown = nodes()
        assertTrue(shown.any { "Die Karten sind neu." in texts(it) && SemanticsActions.OnClick !in it.parent!!.config })
        assertTrue(shown.flatMap { texts(it) }.toString(), shown.any { "Neue Karten" in texts(it) })
        db.rawQuery("SELECT state FROM messages WHERE _id=?", arrayOf("7")).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }
}
