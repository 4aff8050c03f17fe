/*
 * Shows a countdown once per second in the fragment's pac layout. When it ends, it hides the
 * expiry and serial number, re-enables the request controls, disables saving and resets the
 * layout.
 */
package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils

class ChangePwdFragmentStartTimerClosure(millisInFuture: Long, private val fragment: ChangePwdFragment) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4999 ms left shows as 4.
        fragment.binding.pacLayout.txtPacExpiry.setText((millisUntilFinished / 1000).toString())
    }

    override fun onFinish() {
        // CountDownTimer may skip a final tick near zero, so "0" is set explicitly here.
        fragment.binding.pacLayout.txtPacExpiry.setText("0")
        fragment.binding.pacLayout.pacExpiryLayout.setVisibility(View.GONE)
        fragment.binding.pacLayout.txtSerialNo.setVisibility(View.GONE)
        fragment.binding.pacLayout.requestPacButton.setEnabled(true)
        fragment.binding.pacLayout.requestPacLabel.setEnabled(true)
        fragment.binding.pacLayout.imgRequestPac.setEnabled(true)


        fragment.setupSaveButtonEnable(false)
        ExtensionUtils.reset(fragment.binding.pacLayout)
    }

}
