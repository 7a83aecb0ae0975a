package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.miberen.germany.R

/**
 * A wizard: its pages in a pager that only the Back and Next buttons move. Next asks the current
 * page to apply its input; when it succeeds the next page is shown, and after the last page the
 * activity finishes with RESULT_OK.
 */
abstract class WizardFragment<A : WizardPageAdapter> : Fragment() {

    lateinit var viewPager: ViewPager2
    lateinit var wizardPageAdapter: WizardPageAdapter
    private lateinit var btBack: Button
    private lateinit var btNext: Button

    abstract fun getWizardConfig(): LayerInfo2?

    abstract fun createPageAdapter(wizard: WizardFragment<*>): WizardPageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = requireContext()
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        wizardPageAdapter = createPageAdapter(this)
        viewPager = ViewPager2(ctx)
        viewPager.isUserInputEnabled = false
        viewPager.adapter = wizardPageAdapter
        // All pages are kept, so a page exists (and can load its preview) once it is shown.
        viewPager.offscreenPageLimit = maxOf(1, wizardPageAdapter.itemCount)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateNavigation(getPage(position))
                activity?.invalidateOptionsMenu()
            }
        })
        root.addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val buttons = LinearLayout(ctx)
        buttons.orientation = LinearLayout.HORIZONTAL
        btBack = Button(ctx)
        btBack.setText(R.string.back)
        btBack.setOnClickListener { showPage(viewPager.currentItem - 1) }
        btNext = Button(ctx)
        btNext.setText(R.string.next)
        btNext.setOnClickListener { applyCurrentPage() }
        buttons.addView(btBack, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(btNext, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        updateNavigation(null)
        return root
    }

    fun getPage(position: Int): BaseTileMapFragment? = wizardPageAdapter.getFragment(position)

    /**
     * Shows the page at position (kept within the pages) and lets it load its preview.
     */
    fun showPage(position: Int) {
        val count = wizardPageAdapter.itemCount
        if (count == 0) return
        val target = position.coerceIn(0, count - 1)
        viewPager.currentItem = target
        val page = getPage(target)
        updateNavigation(page)
        page?.loadPreview()
    }

    /**
     * Shows the page before the current one; false when the first page is shown.
     */
    fun goToPreviousPage(): Boolean {
        if (viewPager.currentItem <= 0) return false
        showPage(viewPager.currentItem - 1)
        return true
    }

    /**
     * Back is enabled after the first page; Next carries the page's label and is enabled as the
     * page says, and the page's title (when it has one) becomes the activity's title.
     */
    fun updateNavigation(page: BaseTileMapFragment?) {
        if (!this::btBack.isInitialized) return
        btBack.isEnabled = viewPager.currentItem > 0
        btNext.setText(page?.actionLabel ?: R.string.next)
        btNext.isEnabled = page?.isNextEnabled ?: true
        page?.titleRes?.takeIf { it != 0 }?.let { activity?.setTitle(it) }
    }

    fun applyCurrentPage() {
        val position = viewPager.currentItem
        val page = getPage(position) ?: return
        btNext.isEnabled = false
        page.applyPage { state ->
            btNext.isEnabled = true
            if (state.abort) {
                activity?.finish()
            } else if (state.success) {
                if (position + 1 < wizardPageAdapter.itemCount) {
                    showPage(position + 1)
                } else {
                    activity?.let {
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                }
            }
        }
    }
}
