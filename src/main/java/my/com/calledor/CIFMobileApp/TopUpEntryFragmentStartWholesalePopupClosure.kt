/*
 * Once the wholesale popup's web page finishes loading, asks its scroll view and definition border
 * to lay out again so they fit the new content.
 */
package my.com.calledor.CIFMobileApp

import android.webkit.WebView
import android.webkit.WebViewClient
import my.com.calledor.CIFMobileApp.databinding.WholesalePopupBinding

class TopUpEntryFragmentStartWholesalePopupClosure(
    private val dialogBinding: WholesalePopupBinding
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        dialogBinding.contentScrollview.requestLayout()
        dialogBinding.sophisDefinitionBorder.requestLayout()
    }
}
