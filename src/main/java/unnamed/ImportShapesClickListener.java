/*
 * One click listener serves two buttons of the shape import screen, chosen by id. Id 0 closes the
 * screen, and any other id saves the imported shapes under the entered name and opens the shape
 * list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.miberen.germany.R;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.ImportShapesActivity;
import kotlin.text.StringsKt;

public final class ImportShapesClickListener implements View.OnClickListener {
   public final int id;
   public final ImportShapesActivity activity;

   public ImportShapesClickListener(ImportShapesActivity activity, int id) {
      this.id = id;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
      case 0: {
         int stability = ImportShapesActivity.DEFAULT_MODE;
         this.activity.finish();
         return;
      }
      default: {
         int stability = ImportShapesActivity.DEFAULT_MODE;
         MapViewModel viewModel = this.activity.getViewModel();
         String name = (String) viewModel.stateF.getValue();
         // A null or blank name puts the empty-field error into stateG and saves nothing.
         if (name != null && !StringsKt.isBlank(name)) {
            GeoFeatureCollection collection = (GeoFeatureCollection) viewModel.stateA.getValue();
            // When stateA holds no parsed collection, the input error goes to stateE instead.
            if (collection == null) {
               viewModel.stateE.setValue(this.activity.getString(R.string.err_no_input));
            } else {
               // The shape is saved before the list activity starts, and this screen is not
               // finished here.
               ShapeDatabase.getInstance(this.activity).saveShape(collection, name, null);
               this.activity.startActivity(new Intent(this.activity, JPCShapeListActivity.class));
            }
         } else {
            viewModel.stateG.setValue(this.activity.getString(R.string.err_field_must_not_be_empty));
         }

         return;
      }
      }
   }
}
