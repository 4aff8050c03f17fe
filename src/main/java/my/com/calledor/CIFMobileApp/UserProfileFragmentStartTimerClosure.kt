/*
 * Counts down in one-second ticks and shows the remaining whole seconds in the PAC expiry text. On
 * finish it sets the text to zero, hides the expiry and serial number, re-enables the request-PAC
 * controls, disables saving and resets the PAC layout.
 */
package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

class UserProfileFragmentStartTimerClosure internal constructor(timeValue: Long,
                       private val fragment: UserProfileFragment): CountDownTimer(timeValue, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Division truncates, so 4999 ms remaining shows as 4.
        fragment.binding.pacLayout.txtPacExpiry.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        // Show request PAC option
        fragment.binding.pacLayout.txtPacExpiry.text = "0"
        fragment.binding.pacLayout.pacExpiryLayout.visibility = View.GONE
        fragment.binding.pacLayout.txtSerialNo.visibility = View.GONE
        fragment.binding.pacLayout.requestPacButton.isEnabled = true
        fragment.binding.pacLayout.requestPacLabel.isEnabled = true
        fragment.binding.pacLayout.imgRequestPac.isEnabled = true

        // Disable save button
        fragment.setupSaveButtonEnable(false)
        ExtensionUtils.reset(fragment.binding.pacLayout)
    }
}
