// Stand-in for databinding-runtime: the served runtime keeps mapBindings and setRootTag protected, but the app's mappers call them.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Binds layouts without the runtime's protected internals. inflateInternal asks the app's mapper
 * for a binding, and that mapper is loaded once by reflection along with its dependencies.
 * mapBindings fills view slots by tag or id, and requestRebind posts one pending executeBindings
 * to the main thread.
 */
public abstract class ViewDataBinding {
    private static final WeakHashMap<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<DataBinderMapper> mappers;

    private final View root;
    private boolean pendingRebind;
    private final Runnable rebindRunnable = this::executePendingBindings;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * The runtime stores the binding as a tag on the view, but this stub keeps it in a static weak
     * map.
     */
    public void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN.post(rebindRunnable);
    }

    public void executePendingBindings() {
        synchronized (this) {
            pendingRebind = false;
        }
        executeBindings();
    }

    // Collects the views of a layout by their "layout/..._N" or "binding_N" tags, or by id through
    // viewsWithIds, into an array of numBindings slots.
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // includes is never read, so views of included layouts are not bound as the runtime binds
        // them.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (BINDINGS.get(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    // Inflates layoutId and binds it through the app's mapper (com.miberen.germany.DataBinderMapperImpl)
    // and the mappers it depends on.
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        int start = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(start);
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder((DataBindingComponent) bindingComponent, view, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            try {
                addMapper((DataBinderMapper) Class.forName("com.miberen.germany.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return mappers;
    }

    private static void addMapper(DataBinderMapper mapper) {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }
}
