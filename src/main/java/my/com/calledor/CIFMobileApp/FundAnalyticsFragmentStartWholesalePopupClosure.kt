/*
 * Once a wholesale popup page has loaded, asks its scroll view and definition border to lay out
 * again.
 */
package my.com.calledor.CIFMobileApp

import android.webkit.WebView
import android.webkit.WebViewClient
import my.com.calledor.CIFMobileApp.databinding.WholesalePopupBinding

class FundAnalyticsFragmentStartWholesalePopupClosure(private val dialogBinding: WholesalePopupBinding) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The parent layout is asked to update after the WebView has its content.
        dialogBinding.contentScrollview.requestLayout()
        dialogBinding.sophisDefinitionBorder.requestLayout()
    }
}
