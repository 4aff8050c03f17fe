/*
 * Asks the wholesale popup's scroll view and border to lay out again once its web page has loaded,
 * so they are measured against the rendered content.
 */
package my.com.calledor.CIFMobileApp

import android.webkit.WebView
import android.webkit.WebViewClient

import my.com.calledor.CIFMobileApp.databinding.WholesalePopupBinding

class OpenAccountPRSListingFragmentStartWholesalePopupClosure internal constructor(private val dialogBinding: WholesalePopupBinding) :
    WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        dialogBinding.contentScrollview.requestLayout()
        dialogBinding.sophisDefinitionBorder.requestLayout()
    }
}
