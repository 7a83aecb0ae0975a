/*
 * Callback contract for activity results and for pager scroll and page-selection positions.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    public void onActivityResult2(int requestCode, Intent data);

    public void onPageScrolled(int position);

    public void onPageSelected(int position);
}
