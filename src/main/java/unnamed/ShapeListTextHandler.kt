package unnamed

import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * Text inputs of the shape list: kind 1 the edited name, kind 2 the edited description, kind 3 the
 * name of a new folder (created in the database, then the dialog closes and the list reloads).
 */
class ShapeListTextHandler(
    private val activity: JPCShapeListActivity,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        val viewModel = activity.viewModel
        when (kind) {
            1 -> viewModel.entryName.value = text
            2 -> viewModel.entryDescription.value = text
            else -> {
                viewModel.repository.insertShape(activity, text)
                viewModel.showMenu.value = false
                viewModel.reload()
            }
        }
    }
}
