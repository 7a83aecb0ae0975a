/*
 * Sets up a list screen over the layers table. The constructor fixes the column set, and onCreate
 * inflates the basic list layout, takes the database from the LayerDatabase holder, wires the
 * ListView with an empty-state view and then starts a ScopeTask on the main dispatcher.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.LayerDBListActivity;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseLayerListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public SQLiteDatabase database;
    public ListView listView;

    public final String tableName;

    public final String[] columns;
    public final int columnCount;

    /**
     * The table name is always "layers", and columnCount is cached from the array length, so a
     * null columns array fails here.
     */
    public BaseLayerListActivity(String[] columns) {
        super();
        this.tableName = "layers";
        this.columns = columns;
        this.columnCount = columns.length;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.list_basic);
        LayerDBListActivity activity = (LayerDBListActivity) this;
        this.database = ((LayerDatabase) LayerDatabase.holder.getInstance(activity)).database;
        View findViewById = findViewById(android.R.id.list);
        ListView listView = (ListView) findViewById;
        this.listView = listView;
        listView.setOnItemClickListener(this);
        ListView listView2 = this.listView;
        listView2.setEmptyView(findViewById(android.R.id.empty));
        // This comes last so that database and listView are already assigned when the task is
        // handed this activity.
        pm2.B(pm2.b(Dispatchers.getMain()), null, null, new ScopeTask(this, null, 16), 3);
    }

    @Override
    public final void onItemClick(AdapterView<?> parentView, View childView, int i, long j) {
        // clicks on list items are ignored
    }
}
