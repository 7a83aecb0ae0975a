package unnamed;

/**
 * Selects a result row of the results sheet once the sheet's view is laid out (kind 1).
 */
public final class ShowSelectedResultRunnable implements Runnable {
    public final SearchResultsBottomSheetFragment fragment;
    public final SearchResultHolder holder;
    public final int kind;

    public ShowSelectedResultRunnable(SearchResultsBottomSheetFragment fragment, SearchResultHolder holder, int kind) {
        this.fragment = fragment;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            fragment.getViewModel().selected.setValue(holder);
        }
    }
}
