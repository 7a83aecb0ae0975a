package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The content type of a lazy list row built over items (LazyListScope.items with the default
 * content type): the item at the index is looked up and every row gets the content type null.
 * kind tells the lists apart (0 search results, 4 cached maps) and does not change the answer.
 */
public final class ItemKeyFactory implements Function1 {
    public final List items;
    public final int kind;

    public ItemKeyFactory(List items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        this.items.get(((Number) index).intValue());
        return null;
    }
}
