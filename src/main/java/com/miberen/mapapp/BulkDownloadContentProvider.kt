/*
 * Read-only content provider that serves queries on the bulkdownloads table of BulkManager's
 * database. Delete and update return 0, insert and getType return null.
 */
package com.miberen.mapapp

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import unnamed.BulkManager

class BulkDownloadContentProvider : ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val qb = SQLiteQueryBuilder()
        qb.tables = "bulkdownloads"
        // Strict mode has the builder check the projection and selection it is given before
        // running the query.
        qb.isStrict = true
        val bm = BulkManager.getInstance(context!!)
        val c = qb.query(bm.db, projection, selection, selectionArgs, null, null, sortOrder)
        // Registering the uri lets observers requery the cursor when a change is notified for that
        // uri.
        c.setNotificationUri(context!!.contentResolver, uri)
        return c
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
