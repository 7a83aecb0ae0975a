/*
 * Shows a list of strings as checkable rows from the fragment arguments, with an optional
 * countdown. onCreateView reads the arguments, sets the initial checks and wires both buttons.
 * When timed, it starts a CountdownHandler that gets its first message after one second. Select
 * calls submitSelection, which reports the checked rows to the target fragment or the activity.
 * Every way of closing the dialog marks the timer cancelled and removes its pending messages.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Dialog that uses a list-view to show
 * multiple selectable items and can use a timer to autoclose
 * after the time runs out.
 */
class MultiChoiceDialog : DialogFragment() {

    var timed = false
    /**
     * Seconds shown in the autoclose text. It stays 10 unless the "startTime" argument is given.
     */
    var startTime = 10
    var autoCloseResId = R.string.autoclose_0_seconds
    lateinit var listView: ListView
    var action: Int = 0
    /**
     * When set, it has one value per selectable. Position i is reported as returnValues[i].
     */
    var returnValues: IntArray? = null
    var autoCloseText: TextView? = null

    var timer: CountdownHandler? = null

    /**
     * Both the arguments bundle and "slct.arr" are required. If either is missing, the throw
     * helper is called and null is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments
        if (args == null) {
            ThrowHelpers.throwIllegalState("No arguments set!")
            return null
        }
        if (!args.containsKey("slct.arr")) {
            ThrowHelpers.throwIllegalState("No selectables given!")
            return null
        }
        timed = args.getBoolean("timed", false)

        if (args.containsKey("startTime")) {
            startTime = args.getInt("startTime", startTime)
        }

        if (args.containsKey("autoCloseResId")) {
            autoCloseResId = args.getInt("autoCloseResId")
        }

        // A missing "action" reads as 0. The value is passed back unchanged to the listener.
        action = args.getInt("action")

        val view = inflater.inflate(R.layout.dlg_timed_mulitchoice, container, false)
        if (args.containsKey("title")) {
            view.findViewById<TextView>(R.id.tv_title).text = args.getString("title")
        }

        this.listView = view.findViewById(R.id.list)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        autoCloseText = view.findViewById(R.id.tv_autoclose)
        if (timed) {
            // The resource is formatted with the start seconds as its argument.
            this.autoCloseText?.text = getString(autoCloseResId, this.startTime)
        } else {
            autoCloseText?.visibility = View.GONE
        }

        val selectables = args.getStringArray("slct.arr")!!
        if (args.containsKey("slct.retvals.arr")) {
            val ints = args.getIntArray("slct.retvals.arr")

            // The counts must match. For example, three labels need exactly three return values.
            if (ints == null || ints.size != selectables.size) {
                ThrowHelpers.throwInvalid("return values not valid!")
                return null
            }

            this.returnValues = ints
        }

        val context: Context = requireContext()
        listView.adapter = MultiTypeListAdapter(context, selectables)

        if (args.containsKey("slct.states.arr")) {
            val states = args.getBooleanArray("slct.states.arr")!!
            // Only the overlapping part is applied. With 5 items and 3 states, rows 0 to 2 take
            // the given states and rows 3 and 4 stay unchecked.
            val min = Math.min(selectables.size, states.size)
            for (i in 0 until min) {
                listView.setItemChecked(i, states[i])
            }
        } else {
            for (i in selectables.indices) {
                listView.setItemChecked(i, true)
            }
        }
        // The first item is checked unless the states array gives its state.
        if (args.getBooleanArray("slct.states.arr")?.isNotEmpty() != true) {
            listView.setItemChecked(0, true)
        }

        val btnSelect: Button = view.findViewById(R.id.bt_select)
        btnSelect.text = if (args.containsKey("bt.pos.txt")) args.getString("bt.pos.txt") else getString(R.string.select)
        btnSelect.setOnClickListener {
            // The selection is reported before the timer is stopped and the dialog closes.
            submitSelection()
            if (timer != null) {
                timer!!.cancelled = true
                timer!!.removeMessages(0)
            }

            dismissAllowingStateLoss()
        }
        // Cancel closes the dialog without reporting any selection.
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener {
            if (timer != null) {
                timer!!.cancelled = true
                timer!!.removeMessages(0)
            }

            this.dismissAllowingStateLoss()
        }

        if (this.timed) {
            this.timer = CountdownHandler(this)
            this.timer!!.sendEmptyMessageDelayed(0, 1000)
        }

        return view
    }

    /**
     * Stops the countdown, so no timer message is handled after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancelled = true
            timer!!.removeMessages(0)
        }
    }

    /**
     * checkedItemPositions can keep entries whose value is false, so only true entries are taken.
     * For example, checked rows 0 and 2 with returnValues [10, 20, 30] report [10, 30]. Without
     * returnValues they report [0, 2].
     */
    fun submitSelection() {
        val sp = listView.checkedItemPositions
        val selected: MutableList<Int?> = ArrayList<Int?>()
        for (i in 0..<sp.size()) {
            if (sp.valueAt(i)) {
                selected.add(sp.keyAt(i))
            }
        }
        val outputIds = IntArray(selected.size)
        val returnVals = this.returnValues
        var i = 0
        val length = selected.size
        while (i < length) {
            outputIds[i] = if (returnVals == null) selected[i]!! else returnVals[selected[i]!!]
            i++
        }
        val tFrag = targetFragment
        // The target fragment wins over the activity. If neither implements the callback, the
        // selection is dropped.
        val listener: SelectionCallback2? = when {
            tFrag is SelectionCallback2 -> tFrag
            activity is SelectionCallback2 -> activity as SelectionCallback2?
            else -> null
        }

        listener?.onSelectionChosen(this.action, outputIds)
    }
}
