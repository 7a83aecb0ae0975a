package unnamed;

import android.location.Location;

/**
 * A row of a stored item list (shapes and their folders): name, description, creation time,
 * centre location, folder and pinned flags. Id, name and parent come from ListItem.
 */
public class DbItemRef extends ListItem {
    public String description;
    public long date;
    public Location location;
    public boolean folder;
    public boolean pinned;

    public DbItemRef(String name, String description, long id, boolean folder, long date) {
        // The shape list's selection tells a folder by its selected flag.
        super(name, id, folder);
        this.description = description;
        this.folder = folder;
        this.date = date;
    }
}
