/*
 * Shows a page inside a dialog's WebView and reports its progress and failures. The loading
 * overlay in dialogBinding is shared state, hidden once the page finishes, a load error arrives,
 * or an SSL error arises, so it never outlives the load. SSL errors open a two-button dialog from
 * PopupDialogCreatorUtils, and its buttons settle the SslErrorHandler and dismiss the dialog.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.WebviewPopupBinding

// WebView Client that will be set inside term & condition dialog
class FpxTermCondWebViewClient(
    private val dialogBinding: WebviewPopupBinding,
    private val ctx: Context,
    private val layoutInflater: LayoutInflater
): WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null url logs as the text "null" rather than throwing.
        Log.d("FPX_TERM_COND_URL", url.toString())
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        dialogBinding.loading.root.visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // When error is null the safe call yields null, so the toast reads "Oh no! null".
        Toast.makeText(ctx, "Oh no! " + error?.description.toString(), Toast.LENGTH_SHORT)
            .show()
        Log.d("FPX_TERM_COND_ERROR", error?.description.toString())

        dialogBinding.loading.root.visibility = View.GONE
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // Hidden first so the spinner does not sit behind the SSL dialog.
        dialogBinding.loading.root.visibility = View.GONE

        val (sslDialog, sslDialogView) = PopupDialogCreatorUtils.create2BtnDialog(ctx, layoutInflater)
        // Back and outside taps cannot close it, so only a button ends it and the handler is
        // always settled.
        sslDialog.setCancelable(false)
        sslDialogView.image.setImageResource(R.drawable.confirmation)
        // Example: SSL_EXPIRED gives "The certificate has expired. The page cannot be loaded
        // securely."; other codes fall back to the generic text.
        val sslErrorPrimary = when(error.primaryError) {
            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
            SslError.SSL_EXPIRED -> "The certificate has expired."
            SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
            else -> "SSL Certificate error."
        }
        val sslErrorMessage = sslErrorPrimary + " The page cannot be loaded securely."
        sslDialogView.title.text = "SSL Certificate Error"
        sslDialogView.text.text = sslErrorMessage
        sslDialogView.btncancel.text = "Cancel"
        sslDialogView.btnok.text = "Continue"
        // With the close icon hidden, the two buttons are the only way out.
        sslDialogView.close.visibility = View.GONE

        sslDialogView.btnok.setOnClickListener {
            cancelAndDismiss(handler, sslDialog)
        }
        sslDialogView.btncancel.setOnClickListener {
            cancelAndDismiss(handler, sslDialog)
        }
    }

    private fun proceedAndDismiss(handler: SslErrorHandler, sslDialog: Dialog) {
        // Ignore SSL certificate errors
        handler.proceed()
        sslDialog.dismiss()
    }

    private fun cancelAndDismiss(handler: SslErrorHandler, sslDialog: Dialog) {
        // Cancelling stops the load; the handler is settled before the dialog goes away.
        handler.cancel()
        sslDialog.dismiss()
    }
}
