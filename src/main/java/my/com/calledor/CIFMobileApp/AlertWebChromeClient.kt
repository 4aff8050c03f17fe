/*
 * Shows JavaScript alert and confirm boxes from the page as native AlertDialogs. Each handler
 * returns true, so the page script waits until a button resolves the JsResult.
 */
package my.com.calledor.CIFMobileApp

import android.app.AlertDialog
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

class AlertWebChromeClient : WebChromeClient() {
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        val context = view!!.context
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Alert")
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok) { dialog, _ -> result.confirm() }
        // Back presses and outside taps cannot dismiss the dialog, so OK is the only way to settle
        // the alert.
        builder.setCancelable(false)
        builder.show()
        return true
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val context = view!!.context
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitle("Confirm")
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok) { dialog, _ -> result!!.confirm() }
        // Cancel resolves the confirm as false for the script, and OK resolves it as true.
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> result!!.cancel() }
        builder.show()
        return true
    }

}
