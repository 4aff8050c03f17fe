/*
 * Counts down a timeout in one-second ticks and writes the remaining whole seconds to the expiry
 * text. When time runs out, it hides the expiry and serial-number views, re-enables the request
 * controls and disables saving. The caller must start it.
 */
package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

class SecureSignRegFragmentStartTimerClosure internal constructor(
    timeoutValue: Long,
    private val fragment: SecureSignRegFragment
) : CountDownTimer(timeoutValue, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 59999 ms left shows 59.
        fragment.binding.pacOtp.txtPacExpiry.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        fragment.binding.pacOtp.txtPacExpiry.text = "0"
        fragment.binding.pacOtp.pacExpiryLayout.visibility = View.GONE
        fragment.binding.pacOtp.txtSerialNo.visibility = View.GONE
        fragment.binding.pacOtp.requestPacButton.isEnabled = true
        fragment.binding.pacOtp.requestPacLabel.isEnabled = true
        fragment.binding.pacOtp.imgRequestPac.isEnabled = true
        fragment.setupSaveButtonEnable(false)
        ExtensionUtils.reset(fragment.binding.pacOtp)
    }
}
