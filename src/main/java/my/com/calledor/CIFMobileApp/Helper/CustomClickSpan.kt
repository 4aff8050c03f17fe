/*
 * Clickable text span that acts only on urls starting with "/voucher". Outside the login flow it
 * opens VoucherActivity; when isFromLogin is true it calls the listener's onLoginRequired instead.
 * Any other url does nothing.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

import my.com.calledor.CIFMobileApp.VoucherActivity

class CustomClickSpan(private val url: String,
                      private val isFromLogin: Boolean,
                      private val loginCheckListener: LoginCheckListener) : ClickableSpan() {
    override fun onClick(view: View) {
        if (url.startsWith("/voucher")) {
            val context = view.context
            if (!isFromLogin) {
                val newIntent = Intent(context, VoucherActivity::class.java)
                context.startActivity(newIntent)
            } else {
                loginCheckListener.onLoginRequired()
            }
        }
    }
}
