/*
 * Runs one of two data jobs on an ItemListModel as a Kotlin suspend lambda, chosen by mode. Mode 0
 * hands the owner's current items to its dao for saving and yields Unit. Mode 1 loads the rows
 * whose parentId matches the owner's parent item, passes them to onItemsLoaded and yields that
 * list. invoke builds a fresh instance through create and runs invokeSuspend at once; neither body
 * suspends, so all work finishes inside that call.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChildQueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final ItemListModel owner;


    public ChildQueryCoroutine(ItemListModel model, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.owner = model;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int mode = this.mode;
        ItemListModel owner = this.owner;
        switch (mode) {
            case 0:
                return new ChildQueryCoroutine(owner, continuation, 0);
            default:
                // Any mode other than 0 is carried forward as 1, so the copy runs the query body.
                return new ChildQueryCoroutine(owner, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                ((ChildQueryCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                // Mode 0 discards the body's result and answers Unit, unlike mode 1 below, which
                // returns the loaded list to the caller.
                return unit;
            default:
                return ((ChildQueryCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        ItemListModel owner = this.owner;
        switch (mode) {
            case 0:
                m93.T(obj);
                ArrayList items = owner.getItems();
                owner.dao.saveItems(s80.Z0(items));
                return Unit.INSTANCE;
            default:
                m93.T(obj);
                ListItem listItem = (ListItem) owner.parent;
                // With no parent the selection argument becomes "-1"; a parent with id 42 gives
                // "42".
                long j = listItem != null ? listItem.id : -1L;
                ArrayList arrayList = owner.dao.query("parentId =?", new String[]{String.valueOf(j)}, null, null);
                owner.onItemsLoaded(arrayList);
                return arrayList;
        }
    }
}
