package unnamed;

public final class TitledItem extends BaseListItem {
    public final String title;

    public TitledItem(String str) {
        this.title = str;
    }
}
