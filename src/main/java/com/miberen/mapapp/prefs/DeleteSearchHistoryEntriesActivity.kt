package com.miberen.mapapp.prefs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DeleteSearchHistoryEntriesLambda
import unnamed.DispatchingClickListener
import unnamed.SearchEngine

/**
 * Shows how many entries the search history holds and deletes them all on request. The button
 * deletes (DispatchingClickListener kind 10) while there are entries and closes the screen when
 * there are none ([closeOnClick]).
 */
class DeleteSearchHistoryEntriesActivity : AppCompatActivity() {

    @JvmField
    val scope: CoroutineScope = MainScope()

    lateinit var searchMan: SearchEngine

    lateinit var prgContainer: View

    lateinit var tvEntries: TextView

    lateinit var tvQuestion: TextView

    lateinit var btDelete: Button

    @JvmField
    var closeOnClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_search_history)
        prgContainer = findViewById(R.id.prg_container)
        tvEntries = findViewById(R.id.tv_entries)
        tvQuestion = findViewById(R.id.tv_question)
        btDelete = findViewById(R.id.bt_delete)
        btDelete.setOnClickListener(DispatchingClickListener(this, 10))
        searchMan = SearchEngine.defaultSource.getInstance(this) as SearchEngine
        // mode 1 counts the entries and shows the count
        scope.launch(block = DeleteSearchHistoryEntriesLambda(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
