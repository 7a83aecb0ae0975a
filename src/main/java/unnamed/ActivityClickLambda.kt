package unnamed

import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

/**
 * The clicks of the cached maps list, chosen by kind: 1 back (clears the selection), 2 and 3 the
 * confirm buttons of the two delete dialogs, 4 the back arrow, 5 the top bar's button (the download
 * progress of the selected map), 6 closes the map dialog and clears the selection, as its OK does.
 */
class ActivityClickLambda(
    private val activity: JPCCachedMapsListActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val viewModel = activity.getViewModel()
        when (kind) {
            1 -> viewModel.clearSelection()
            2 -> {
                viewModel.showDeleteIntersectionDialog.value = false
                viewModel.deleteBulkdownload(activity, activity.taskController)
            }
            3 -> viewModel.deleteBulkdownload(activity, activity.taskController)
            4 -> activity.finish()
            5 -> activity.openDownloadProgress(activity)
            else -> {
                viewModel.showDialog.value = false
                viewModel.clearSelection()
            }
        }
    }
}
