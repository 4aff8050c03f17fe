/*
 * Polls every 2000 ms on the given Handler until the fragment's paymentStatus is COMPLETED or
 * NOTFOUND, then stops loading and swaps the loading page for the complete page; until then it
 * requests status through GetPbePaymentStatus for bank codes PBB and PIBB and through
 * GetFPXPaymentStatus otherwise.
 */
package my.com.calledor.CIFMobileApp

import android.os.Handler
import android.view.View

class TopUpDoneFragmentPollingTaskClosure(
    private val handler: Handler,
    private val fragment: TopUpDoneFragment
) : Runnable {

    override fun run() {
        // Clearing the handler's queue first leaves at most one pending run.
        handler.removeCallbacksAndMessages(null)
        if(fragment.paymentStatus == "COMPLETED" || fragment.paymentStatus == "NOTFOUND") {
            fragment.handlerStop = true
            fragment.loadingVM.stopLoading()
            fragment.setupValue()
            fragment.binding.loadingpage.root.visibility = View.GONE
            fragment.binding.completepage.visibility = View.VISIBLE
        }
        else {
            when(fragment.ddaPreference.GetBankCode()){
                "PBB" -> fragment.GetPbePaymentStatus()
                "PIBB" -> fragment.GetPbePaymentStatus()
                else -> fragment.GetFPXPaymentStatus()
            }
        }
        if(!fragment.handlerStop) {
            handler.postDelayed(this, 2000)
        }
    }
}
