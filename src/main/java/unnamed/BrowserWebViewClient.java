/*
 * WebView client that reports page loads back to the BrowserFragment it was built with. After a
 * page finishes, and only when back navigation is enabled, it refreshes the fragment's canGoBack
 * flag and the activity's options menu. Navigations that match the fragment's interceptPrefix are
 * stored in interceptedUrl and passed to a coroutine on the main dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlinx.coroutines.Dispatchers;

public final class BrowserWebViewClient extends WebViewClient {
   public final BrowserFragment fragment;

   public BrowserWebViewClient(BrowserFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // When backNavigationEnabled is false, canGoBack keeps its last value and the menu is not
      // rebuilt.
      if (this.fragment.backNavigationEnabled) {
         WebView webView = this.fragment.webView;
         this.fragment.canGoBack = webView.canGoBack();
         Activity activity = this.fragment.getActivity();
         if (activity != null) {
            activity.invalidateOptionsMenu();
         }
      }

   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      String prefix = this.fragment.interceptPrefix;
      if (prefix != null && qz3.V((String)url, (String)prefix, false)) {
         BrowserFragment fragment = this.fragment;
         fragment.interceptedUrl = url;
         pm2.B(pm2.b(Dispatchers.getMain()), null, null, new SuspendDispatchLambda(fragment, url, null, 4), 3);
         // Returning true stops the WebView from loading the URL. With a null interceptPrefix,
         // every URL loads normally.
         return true;
      } else {
         return false;
      }
   }
}
