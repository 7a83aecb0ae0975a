package unnamed

import android.content.Context

/**
 * Keeps the last fetched legend and capabilities texts (JSON) by key, so they can be shown
 * offline.
 */
class LegendCache(context: Context) {

    class Record(val key: String, val text: String)

    private val prefs = context.getSharedPreferences("legend_cache", Context.MODE_PRIVATE)

    fun getRecords(key: String): List<Record> {
        val text = prefs.getString(key, null) ?: return emptyList()
        return listOf(Record(key, text))
    }

    fun put(key: String, text: String) {
        prefs.edit().putString(key, text).apply()
    }

    companion object {
        @JvmField
        val holder = SingletonHolder<LegendCache, Context>().apply { creator = { ctx: Context -> LegendCache(ctx.applicationContext) } }
    }
}
