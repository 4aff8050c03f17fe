package my.com.calledor.CIFMobileApp.Helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri

/**
 * The launcher is registered during construction, so this must be created before the activity is
 * started.
 */
class PPMOWebChromeClient(private val activity: AppCompatActivity) : WebChromeClient() {
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    private var fileChooserLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (fileChooserCallback == null) return@registerForActivityResult
            // Cancelled or empty results deliver null, which the WebView takes as no file chosen.
            val dataString = if (result.resultCode == Activity.RESULT_OK) result.data?.dataString else null
            val uris = dataString?.let { arrayOf(it.toUri()) }
            fileChooserCallback?.onReceiveValue(uris)
            // Cleared after delivery so a later result cannot answer an old request.
            fileChooserCallback = null
        }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Keep the callback to deliver the picked file later
        this.fileChooserCallback = filePathCallback

        // Invoke the "Pick File" dialog, here we are allowing user to pick image
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // OPENABLE limits results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"

        // Check if the intent can be resolved activity
        if (intent.resolveActivity(activity.packageManager) == null) {
            // Fallback to Intent created by file chooser param
            val fileChooserParamIntent = fileChooserParams?.createIntent()
            if (fileChooserParamIntent === null) {
                // No intent available, clear the callback and return false
                this.fileChooserCallback = null
                // Returning false tells the WebView no chooser is showing, so the callback must
                // not be kept.
                return false
            }
            fileChooserLauncher.launch(fileChooserParamIntent)
            return true
        }
        try {
            // Launch the image picker
            fileChooserLauncher.launch(intent)
            return true
        } catch (e: Exception) {
            // Launch failed, clear the callback
            fileChooserCallback = null
            // A failed launch must release the callback, otherwise the WebView waits on it.
            return false
        }
    }
}
