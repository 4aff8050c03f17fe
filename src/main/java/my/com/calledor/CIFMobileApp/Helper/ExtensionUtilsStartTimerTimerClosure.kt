/*
 * Counts down an OTP expiry in one-second ticks, showing the whole seconds left in txtPacExpiry.
 * When it finishes, it shows 0 and hides the expiry and serial views. It then re-enables the
 * request controls, resets the binding and calls timerFinish last.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.os.CountDownTimer
import android.view.View

import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.reset
import my.com.calledor.CIFMobileApp.databinding.PacOtpLayoutBinding

//region OTP Expiry Countdown Timer

class ExtensionUtilsStartTimerTimerClosure internal constructor(
    millis: Long, private val binding: PacOtpLayoutBinding, private val timerFinish: () -> Unit
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinish: Long) {
        // Integer division truncates, so 4500 ms left shows "4".
        binding.txtPacExpiry.text = (millisUntilFinish / 1000).toString()
    }

    override fun onFinish() {
        binding.txtPacExpiry.text = "0"

        binding.pacExpiryLayout.visibility = View.GONE
        binding.txtSerialNo.visibility = View.GONE

        binding.requestPacButton.isEnabled = true
        binding.requestPacLabel.isEnabled = true
        binding.imgRequestPac.isEnabled = true

        binding.reset()

        timerFinish()
    }
}

//endregion
