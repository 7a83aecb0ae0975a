package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body of the shape list. Kind 1 deletes the checked entries after the delete dialog
 * was confirmed: a checked folder (selected) with the shapes in it, any other entry by itself.
 * The thumbnails of the deleted shapes go too; then the dialog closes and the list reloads.
 */
class ShapeListTask(
    private val vm: ShapeListViewModel,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val checked = vm.entries.toList()
        withContext(Dispatchers.IO) {
            val db: SQLiteDatabase = vm.repository.database
            val deletedIds = ArrayList<Long>()
            db.beginTransaction()
            try {
                for (entry in checked) {
                    val args = arrayOf(entry.id.toString())
                    if (entry.selected) {
                        // Subfolders go with what they hold.
                        vm.repository.findByParentId(entry.id).filter { it.folder }.forEach { vm.repository.deleteShape(it) }
                        db.query("shapes", arrayOf("_id"), "parentId=?", args, null, null, null).use { c ->
                            while (c.moveToNext()) {
                                deletedIds.add(c.getLong(0))
                            }
                        }
                        db.delete("shapes", "parentId=?", args)
                    }
                    db.delete("shapes", "_id=?", args)
                    deletedIds.add(entry.id)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            vm.repository.deleteThumbnails(deletedIds)
        }
        vm.entries.clear()
        vm.selectAll.value = false
        vm.deleteMessage.value = null
        vm.reload()
    }
}
