/*
 * Counts down the PAC expiry in one-second ticks, showing the seconds left in the fragment's
 * pacOtp binding; on finish it hides the expiry and serial views, re-enables the request-PAC
 * controls, disables accept and passes pacOtp to ExtensionUtils.reset.
 */
package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

class FirstTimeLoginFragmentStartTimerClosure internal constructor(
    millisInFuture: Long,
    private val fragment: FirstTimeLoginFragment
) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Truncates to whole seconds, so 4500 ms left shows 4.
        fragment.binding.pacOtp.txtPacExpiry.text = "${millisUntilFinished / 1000}"
    }

    override fun onFinish() {
        fragment.binding.pacOtp.txtPacExpiry.text = "0"
        fragment.binding.pacOtp.pacExpiryLayout.visibility = View.GONE
        fragment.binding.pacOtp.txtSerialNo.visibility = View.GONE
        fragment.binding.pacOtp.requestPacButton.isEnabled = true
        fragment.binding.pacOtp.requestPacLabel.isEnabled = true
        fragment.binding.pacOtp.imgRequestPac.isEnabled = true
        fragment.setupAcceptButtonEnable(false)
        ExtensionUtils.reset(fragment.binding.pacOtp)
    }
}
