/*
 * Fetches messages from a remote endpoint, stores them in a local SQLite table and posts a
 * notification about them. The fetch URL combines a resource message id, a tier and the device
 * language, and adds the highest stored _id as lastMsgID. fetchNewMessages checks for a network,
 * reads that id, then runs fetchUrl on the IO dispatcher, which parses the JSON and inserts each
 * row. notifyNewMessages wraps that call and posts one notification, while loadStoredMessages
 * reads the same table back. All of them share the single writable database opened at
 * construction.
 */
package unnamed

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.compose.ui.text.intl.Locale
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.miberen.germany.R
import com.miberen.mapapp.messages.MessageListActivity
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import kotlinx.coroutines.withContext

/**
 * Notifier for messages.
 */
class MessageNotifier(application: Application) {

    val baseUrl = UrlUtils.join("", "")

    val messageId: String = application.applicationContext.resources.getString(R.string.appMessageId)

    // An unset tier falls back to "free" unless the paid state can be confirmed
    val tier = application.applicationContext.resources.getString(R.string.appMessageTier).let { tier ->
        if (tier.isBlank()) {
            // The tier is computed once, at construction. When the resource is blank, a cached
            // ads-removed flag gives an empty tier without asking the ad manager. Otherwise
            // isAdFree is queried, and a positive answer is cached in AdsState so later instances
            // skip the query.
            if (!AdsState.adsRemoved) {
                val ctx = application.applicationContext
                val adsManager = ServiceLocator.getAppSpecifics(ctx).createLayerFactory(application)!!
                val removeAds = adsManager.isAdFree(ctx)
                if (removeAds) AdsState.adsRemoved = true
                // Example: with a blank resource, an unset flag and isAdFree false, the tier is
                // "free"; with isAdFree true, the tier is empty.
                if (removeAds) "" else "free"
            } else ""
        } else tier
    }

    /**
     * The companion gives the singleton holder a creator that builds the notifier from an
     * Application.
     */
    companion object : SingletonHolder<MessageNotifier, Application>() {

        init { creator = { application: Application ->
            MessageNotifier(application)
        } }
    }

    /**
     * Opened writable once, at construction. fetchUrl inserts into it, and the other methods read
     * the messages table from it.
     */
    val database: SQLiteDatabase = WaypointsDbHelper(application.applicationContext, "messages", null, 3, 6).writableDatabase

    fun buildFetchUrl(lastMessageId: Long): String = StringBuilder(
        "$baseUrl$messageId&tier=$tier&lang=${Locale.current.language}"
    ).apply {
        // -1 means no stored id is known, so lastMsgID is left out; for 42, the URL ends with
        // &lastMsgID=42.
        if (lastMessageId != -1L) append("&lastMsgID=$lastMessageId")
    }.toString()

    /**
     * Fetches new messages.
     * Returns an empty list when there is no usable network or fetching fails.
     */
    suspend fun fetchNewMessages(context: Context): List<Message> {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val networkCaps = cm.getNetworkCapabilities(activeNetwork)

        // Only an active network with one of these transports is tried. If capabilities are null
        // or no listed transport matches, the result is an empty list and the database is not
        // touched.
        if (networkCaps != null && (
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
        ) {
            // The highest stored _id is sent as lastMsgID; if the query throws, the value falls
            // back to -1.
            val lastId = try {
                val stmt = database.compileStatement("SELECT MAX(_id) FROM messages")
                stmt.simpleQueryForLong()
            } catch (e: Exception) {
                -1L
            }

            // Any failure while building the URL, making the request or parsing the JSON yields an
            // empty list. Rows inserted before a parse error stay stored.
            return try {
                val urlString = buildFetchUrl(lastId)
                withContext(Dispatchers.IO) {
                    fetchUrl(urlString)
                }
            } catch (e: Exception) {
                emptyList()
            }
        }
        return emptyList()
    }

    /**
     * Fetches new messages and shows a notification if there are new ones.
     * Returns the list of newly fetched messages.
     */
    suspend fun notifyNewMessages(context: Context): List<Message> {
        val messages = fetchNewMessages(context)

        if (messages.isNotEmpty()) {
            // Channels exist only from API 26 on. Creating an existing channel again leaves it in
            // place, so this runs before every notification. The builder below must use the same
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "atlo_messages",
                    context.getString(R.string.messages),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
            }

            val builder = NotificationCompat.Builder(context, "atlo_messages").apply {
                setSmallIcon(android.R.drawable.ic_dialog_info)
                setContentTitle(context.getString(R.string.app_name))
                // The count both selects the plural form and fills its placeholder; for 3
                // messages, the form for 3 is used with the number 3.
                val text = context.resources.getQuantityString(R.plurals.new_messages, messages.size, messages.size)
                setContentText(text)
                priority = NotificationCompat.PRIORITY_DEFAULT
                setAutoCancel(true)
            }

            val intent = Intent(context, MessageListActivity::class.java)
            // Tapping the notification opens the message list. FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT reuses an existing
            // intent with request code 0.
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )?.apply {
                builder.setContentIntent(this)
            }

            with(NotificationManagerCompat.from(context)) {
                // A fixed id means each new notification replaces the previous one instead of
                // stacking.
                notify(2342, builder.build())
            }
        }
        return messages
    }

    /**
     * Reads the new messages (a JSON array of objects with the columns of the messages table) and
     * stores them.
     */
    private fun fetchUrl(url: String): List<Message> {
        // A null body counts as no messages.
        val body = HttpClient().fetch(url).body ?: return emptyList()
        val arr = JSONArray(body)
        val messages = ArrayList<Message>()
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            // id is mandatory, and getLong throws if it is missing; the other fields become empty
            // strings when absent.
            val m = Message(o.getLong("id"), o.optString("title"), o.optString("content_text"), o.optString("link"), o.optString("published"))
            val cv = ContentValues()
            cv.put("_id", m.id)
            cv.put("title", m.title)
            cv.put("content_text", m.textContent)
            cv.put("link", m.link)
            cv.put("published", m.published)
            // CONFLICT_IGNORE leaves an existing row with the same _id unchanged. The message is
            // still added to the returned list and counted in the notification.
            database.insertWithOnConflict("messages", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
            messages.add(m)
        }
        return messages
    }

    /**
     * Loads all messages from the database.
     */
    suspend fun loadStoredMessages(): ArrayList<Message> = withContext(Dispatchers.IO) {
        val messages = ArrayList<Message>()
        // Rows come newest first by _id. The column indices below follow this projection order,
        // and use closes the cursor.
        database.query(
            "messages",
            arrayOf("_id", "title", "content_text", "link", "published"),
            null,
            null,
            null,
            null,
            "_id DESC"
        ).use { c ->
            while (c.moveToNext()) {
                messages.add(
                    Message(
                        id = c.getLong(0),
                        title = c.getString(1),
                        textContent = c.getString(2),
                        link = c.getString(3),
                        published = c.getString(4)
                    )
                )
            }
        }
        messages
    }
}
