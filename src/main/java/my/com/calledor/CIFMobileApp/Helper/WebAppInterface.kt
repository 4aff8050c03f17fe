package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast

/**
 * The JavaScript bridge a web page in the app can call (VoucherMerchantFragment adds it as
 * "AndroidInterface"); it was nested in BeforeLoginActivity.
 */
class WebAppInterface(private val mContext: Context) {
    /**
     * From API 17 on, JavaScript can reach only methods with this annotation.
     */
    @JavascriptInterface
    fun showToast(toast: String) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show()
    }
}
