/*
 * Runnable that shares all its state with the fragment: each run either finishes the screen, when
 * paymentStatus is final, or asks the fragment to fetch the status again, then reposts itself on
 * the same Handler while handlerStop is false.
 */
package my.com.calledor.CIFMobileApp

import android.os.Handler
import android.view.View

// Polls the payment status every second until it is final, then shows the completion page.
class OpenAccountPRSDoneFragmentRunnableClosure internal constructor(private val handler: Handler, private val fragment: OpenAccountPRSDoneFragment) : Runnable{
    override fun run() {
        // Clearing everything pending on the handler first keeps a single polling chain even if
        // this runnable was posted more than once.
        handler.removeCallbacksAndMessages(null)

        if(fragment.paymentStatus == "COMPLETED" || fragment.paymentStatus == "NOTFOUND")
        {
            fragment.loadingVM.stopLoading()
            fragment.setupValue()
            fragment.handlerStop = true

            fragment.binding.loadingpage.root.visibility = View.GONE
            fragment.binding.completepage.visibility = View.VISIBLE
        }
        else
        {
            // PBB and PIBB both use the PBE status call; any other bank code uses FPX.
            if(fragment.ddaPreference.GetBankCode() == "PBB") {
                fragment.GetPbePaymentStatus()
            }
            else if (fragment.ddaPreference.GetBankCode() == "PIBB")
            {
                fragment.GetPbePaymentStatus()
            }
            else{
                fragment.GetFPXPaymentStatus()
            }
        }

        // The final branch sets handlerStop, so no repost happens after the completion page is
        // shown.
        if(!fragment.handlerStop)
        {
            handler.postDelayed(this, 1000)
        }
    }
}
