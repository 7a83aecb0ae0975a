/*
 * Callback that receives the list of required actions for a map being added and picks the next
 * step of the add-map wizard. A non-empty list is shown through a RecyclerView adapter and its
 * container is made visible. An empty list goes straight to the import activity with the stored
 * map format and the copied local file, or shows an error when no local file is set. It returns
 * Unit on every path that does not throw.
 */
package com.miberen.mapapp.wizard;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.MapFormat;
import unnamed.RequiredActionsAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AddMapListHandler implements Function1 {
    public final AddMapAssistantActivity $this_collectDataForFile;
    public final AddMapAssistantActivity this$0;
    /**
     * The map format is passed unchanged to openImportActivity when no action is required.
     */
    public final MapFormat $tileCacheConfig;

    public AddMapListHandler(AddMapAssistantActivity collectingActivity, AddMapAssistantActivity activity, MapFormat mapFormat) {
        this.$this_collectDataForFile = collectingActivity;
        this.this$0 = activity;
        this.$tileCacheConfig = mapFormat;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to List without a check, so any other type throws
        // ClassCastException.
        List list = (List) obj;
        int importCount = AddMapAssistantActivity.importCount;
        if (!list.isEmpty()) {
            RecyclerView recyclerView = this.$this_collectDataForFile.recyclerView;
            if (recyclerView != null) {
                LayoutInflater layoutInflater = this.$this_collectDataForFile.getLayoutInflater();
                recyclerView.setAdapter(new RequiredActionsAdapter(this.$this_collectDataForFile, this.this$0, layoutInflater, list));
                View view = this.$this_collectDataForFile.actionsRequiredContainer;
                if (view == null) {
                    // A null view means the layout property was never assigned; the Kotlin helper
                    // always throws, so the following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("actionsRequiredContainer");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        } else if (this.$this_collectDataForFile.collectedData.localFile == null) {
            this.$this_collectDataForFile.showError("The local map file is null");
        } else {
            this.$this_collectDataForFile.openImportActivity(this.$tileCacheConfig, this.$this_collectDataForFile.collectedData.localFile);
        }
        return Unit.INSTANCE;
    }
}
