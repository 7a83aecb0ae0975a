/*
 * Shows titled groups of strings as an always-expanded list inside an AlertDialog, set up entirely
 * from the fragment's arguments. Groups carries the title-to-list maps through a Parcel and
 * flattens them into index-aligned lists. ExpandableGroupsAdapter receives this fragment, and
 * ExpandableChildClickListener handles child clicks. In multi-select mode a positive button backed
 * by ContinueAnywayAction is added, and it is enabled only when at least minSelections items are
 * checked. RetValueInt and RetValueString are the parcelable values a group can carry alongside
 * its strings.
 */
package com.miberen.mapapp.dlg

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import unnamed.ContinueAnywayAction
import unnamed.ExpandableChildClickListener

class ExpandableListViewDialogFragment : DialogFragment() {

    lateinit var listview: ExpandableListView
    private lateinit var dialog: AlertDialog

    /**
     * Read from the "groups" argument in onCreateDialog; it stays null when the fragment has no
     * arguments.
     */
    @JvmField var groups: Groups? = null
    var adapter: ExpandableGroupsAdapter? = null

    /**
     * These defaults apply when the matching argument is missing: action 0, one required
     * selection, single choice and no group background.
     */
    @JvmField var action = 0
    @JvmField var minSelections = 1
    @JvmField val selections = HashSet<Any>()
    @JvmField var hasBgColor = false
    @JvmField var groupBgColor = Color.TRANSPARENT
    @JvmField var returnData: Intent? = null
    @JvmField var multiSelect = false

    @JvmField var okButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only an arguments bundle that exists but lacks "groups" is rejected; with no arguments
        // at all, setup continues with the defaults and a null groups value.
        arguments?.also {
            if (!it.containsKey("groups")) {
                throw IllegalArgumentException("No groups given!")
            }
        }

        var buttonPosTitle: String = getString(android.R.string.ok)
        var titleStr: String? = null
        arguments?.also { args ->
            if (args.containsKey("returnData")) {
                returnData = args.getParcelable("returnData")
            }

            if (args.containsKey("multislct")) {
                this.multiSelect = args.getBoolean("multislct")
            }

            if (args.containsKey("minsels")) {
                this.minSelections = args.getInt("minsels")
            }

            // Any value under this key also sets hasBgColor, so an explicitly passed TRANSPARENT
            // still counts as a chosen color.
            if (args.containsKey("grp0_bg_colot")) {
                this.groupBgColor = args.getInt("grp0_bg_colot")
                this.hasBgColor = true
            }

            if (args.containsKey("action")) {
                this.action = args.getInt("action")
            }

            if (args.containsKey("title")) {
                titleStr = args.getString("title")
            }

            if (args.containsKey("bt.pos.txt")) {
                // A stored null title falls back to the platform OK text.
                buttonPosTitle = args.getString("bt.pos.txt") ?: getString(android.R.string.ok)
            }

            groups = args.getParcelable("groups")
        }

        val act = requireActivity()
        val inflater = act.layoutInflater
        adapter = ExpandableGroupsAdapter(this, inflater)
        listview = inflater.inflate(R.layout.dlg_configure_layers_expandable, null) as ExpandableListView
        listview.also {
            it.setItemsCanFocus(false)
            // Single choice is the default, and multi-select mode switches it further down, after
            // the adapter is set.
            it.choiceMode = ListView.CHOICE_MODE_SINGLE
            it.setAdapter(adapter)
        }

        val dlgBuilder = AlertDialog.Builder(act)
        dlgBuilder.setView(listview)
        titleStr?.also {
            dlgBuilder.setTitle(it)
        }

        // Every group is expanded once at creation, so all children are visible without tapping a
        // header.
        val groupCount = adapter!!.groupCount
        for (i in 0 until groupCount) {
            listview.expandGroup(i)
        }

        listview.setOnChildClickListener(ExpandableChildClickListener(this))

        // A single-select dialog gets no positive button, only Cancel.
        if (multiSelect) {
            listview.choiceMode = ListView.CHOICE_MODE_MULTIPLE

            dlgBuilder.setPositiveButton(
                buttonPosTitle,
                ContinueAnywayAction(1, act, this)
            )
        }
        // With a null listener, the button only dismisses the dialog.
        dlgBuilder.setNegativeButton(android.R.string.cancel, null)

        dialog = dlgBuilder.create()
        dialog.setCanceledOnTouchOutside(true);
        // The positive button can only be fetched once the dialog is shown. Example: with
        // minSelections 2 and one checked item, OK starts disabled.
        dialog.setOnShowListener {
            // ExpandableChildClickListener enables OK by the same rule after each click.
            okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton?.isEnabled = listview.checkedItemCount >= minSelections
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return v
    }

    /**
     * Group order follows insertion into the linked maps, and buildLists turns that order into
     * indices.
     */
    class Groups : Parcelable {

        val lists = LinkedHashMap<String, ArrayList<String>>()
        val retValues = LinkedHashMap<String, ArrayList<Parcelable>?>()

        @JvmField var keyList: ArrayList<String>? = null
        @JvmField var valueList: ArrayList<ArrayList<String>>? = null
        @JvmField var retValueList: ArrayList<ArrayList<Parcelable>?>? = null

        constructor() {}

        /**
         * Each bundle key that yields a string list becomes a group, and its return values are
         * read from the same key plus "_retvals".
         */
        constructor(parcel: Parcel) {
            val b = parcel.readBundle(Groups::class.java.classLoader)
            b?.also { bundle ->
                bundle.keySet().iterator().forEach { key ->
                    bundle.getStringArrayList(key)?.also { list ->
                        lists[key] = list
                        retValues[key] = bundle.getParcelableArrayList(key + "_retvals")
                    }

                }
            }
        }

        /**
         * Reusing a title replaces that group's strings and return values but keeps its original
         * position in the maps.
         */
        fun putGroup(list: ArrayList<String>, retVals: ArrayList<Parcelable>?, groupTitle: String) {
            lists[groupTitle] = list
            retValues[groupTitle] = retVals
        }

        /**
         * Runs only while keyList is null, so groups added after the first call are missing from
         * the lists. Example: groups "A" then "B" give keyList [A, B], valueList [stringsA,
         * stringsB] and retValueList [retA, retB], so index 1 means "B" in all three.
         */
        fun buildLists() {
            if (keyList == null) {
                val entries = lists.entries
                val count = entries.size
                keyList = ArrayList(count)
                valueList = ArrayList(count)
                retValueList = ArrayList(count)

                var idx = 0
                for ((key, value) in entries) {
                    keyList?.add(idx, key)
                    valueList?.add(idx, value)
                    retValueList?.add(idx, retValues[key])
                    idx++
                }
            }
        }

        override fun describeContents() = 0

        /**
         * Stores each title's strings under the title and its return values under the title plus
         * "_retvals", the layout that the Parcel constructor reads back.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            val bundle = Bundle()
            for ((key, value) in lists) {
                bundle.putStringArrayList(key, value)
                bundle.putParcelableArrayList(key + "_retvals", retValues[key])
            }
            parcel.writeBundle(bundle)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Groups> = GroupsCreator()
        }
    }

    abstract class RetValue : Parcelable

    class RetValueInt(val value: Int) : RetValue() {

        override fun describeContents() = 0

        /**
         * The parcel holds only the single int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RetValueInt> = RetValueIntCreator()
        }
    }

    class RetValueString : RetValue {

        val value: String

        constructor(value: String) {
            this.value = value
        }

        constructor(parcel: Parcel) {
            // Throws if the parcel holds a null string at this position.
            this.value = parcel.readString()!!
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RetValueString> = RetValueStringCreator()
        }
    }

}
